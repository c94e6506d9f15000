/*
 * Holds six unrelated callbacks behind one Function1, chosen by the constructor's kind. They halve
 * an Int, add the boost-updated snackbar to a SummaryState, log an ad load failure, answer false
 * for any bottom-sheet value and ignore an event. Any kind other than 0 to 4 fills a Koin module
 * with root-scope singletons. Each branch casts its argument first, so an argument of the wrong
 * type throws ClassCastException.
 */
package app.articles

import androidx.compose.material.ModalBottomSheetValue
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import data.DataRepository
import data.DataSource
import app.di8.ScopedDefinitions
import app.pricing2.SingleDefinitions
import domain.Mapper
import domain.UseCase
import app.base.compose.Consumable as Event
import injection.FactoryDefinitions
import injection.InstanceDefinitions
import preferences.Preferences
import providers.ObjectDefinitions
import providers.ProviderDefinitions
import services.AppService
import storage.LocalStorage
import summary.SummaryState

class LanbeRelLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
            0 -> {
                return (p1 as Int) / 2
            }
            1 -> {
                val it = p1 as SummaryState
                // Only messageSnackbar changes; the rest of the summary state is copied as it is.
                val messageSnackbar = TextModel.WithParams(R.string.LanbeRel_Summary_Boost_Updated_Snackbar)
                return it.copy(messageSnackbar = messageSnackbar)
            }
            2 -> {
                val reason = p1 as String
                // Timber.e logs the reason at error level; nothing else reacts to the failure
                // here.
                timber.log.Timber.e("Failed to load ad: $reason")
                return Unit
            }
            3 -> {
                p1 as ModalBottomSheetValue
                // The cast still rejects other types, but every ModalBottomSheetValue yields false.
                return false
            }
            4 -> {
                // The cast throws for anything that is not an Event; otherwise the event is
                // dropped.
                p1 as Event
                return Unit
            }
            else -> {
                // Registers seven singletons in the root scope, in this order: AppService,
                // LocalStorage, Preferences, DataRepository, DataSource, UseCase and Mapper. Each
                // is passed to b and, when a is true, also to e.
                val module = p1 as org.koin.core.module.Module
                // KoinDefinitions(5) falls into that class's else branch, so the AppService
                // singleton is created as a new AppServiceImpl.
                val declenv = KoinDefinitions(5)
                val primitive = org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.rootScopeQualifier, AppService::class, null, declenv, org.koin.core.definition.Kind.Singleton, emptyList())
                // Wrapping the definition in SingleInstanceFactory makes Koin create the
                // AppServiceImpl at most once and hand the same object to every request.
                val secondary = org.koin.core.instance.SingleInstanceFactory(primitive)
                module.b(secondary)
                // The flag is read once here and governs all seven definitions, so a change to a
                // after this point does not affect them.
                val createdAtStart = module.a
                if (createdAtStart) {
                    module.e(secondary)
                }
                // The remaining blocks repeat the same pattern: org.koin.core.registry.ScopeRegistry.rootScopeQualifier, null, Singleton and an
                // empty list. Only the type and factory differ between them.
                val eagerparams = ProviderDefinitions(3)
                val primitive1 = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    LocalStorage::class,
                    null,
                    eagerparams,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary1 = org.koin.core.instance.SingleInstanceFactory(primitive1)
                module.b(secondary1)
                if (createdAtStart) {
                    module.e(secondary1)
                }
                val eagerparams1 = SingleDefinitions(4)
                val primitive2 = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    Preferences::class,
                    null,
                    eagerparams1,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary2 = org.koin.core.instance.SingleInstanceFactory(primitive2)
                module.b(secondary2)
                if (createdAtStart) {
                    module.e(secondary2)
                }
                val eagerparams2 = ScopedDefinitions(5)
                val primitive3 = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    DataRepository::class,
                    null,
                    eagerparams2,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary3 = org.koin.core.instance.SingleInstanceFactory(primitive3)
                module.b(secondary3)
                if (createdAtStart) {
                    module.e(secondary3)
                }
                val eagerparams3 = FactoryDefinitions(6)
                val primitive4 = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    DataSource::class,
                    null,
                    eagerparams3,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary4 = org.koin.core.instance.SingleInstanceFactory(primitive4)
                module.b(secondary4)
                if (createdAtStart) {
                    module.e(secondary4)
                }
                val eagerparams4 = InstanceDefinitions(6)
                val primitive5 = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    UseCase::class,
                    null,
                    eagerparams4,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary5 = org.koin.core.instance.SingleInstanceFactory(primitive5)
                module.b(secondary5)
                if (createdAtStart) {
                    module.e(secondary5)
                }
                val eagerparams5 = ObjectDefinitions(3)
                val primitive6 = org.koin.core.definition.BeanDefinition(
                    org.koin.core.registry.ScopeRegistry.rootScopeQualifier,
                    Mapper::class,
                    null,
                    eagerparams5,
                    org.koin.core.definition.Kind.Singleton,
                    emptyList()
                )
                val secondary6 = org.koin.core.instance.SingleInstanceFactory(primitive6)
                module.b(secondary6)
                if (createdAtStart) {
                    module.e(secondary6)
                }
                return Unit
            }
        }
    }
}
