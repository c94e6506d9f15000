/*
 * Acts as one invokable object whose kind picks what happens to the single argument. Kinds 0 and 3
 * take a string, 1 and the fallback configure navigation builders, 2 and 4 register Koin
 * singletons into a module, 5 reads a cursor and 6 works on an animated content transition scope.
 * Each branch first casts the argument to the type it expects, so a mismatched kind and argument
 * fails with ClassCastException. Both Koin branches repeat one pattern per type: build a
 * root-scoped singleton definition, wrap it in a single-instance factory, index it in the module,
 * and queue it for eager creation when the module asks for that.
 */
package app.init

import android.webkit.CookieManager
import accountActions.AccountEventHolder
import app.banner2.BannerController
import app.banner2.MessageMapper
import app.common2.LanguageManager
import app.common2.ShippingOptionsKt
import app.common2.StringResources
import app.db.CursorReader
import app.notifications.BadgeStore
import app.notifications.KoinServices
import app.notifications.NotificationBadgeManager
import app.notifications.SharedEventBus
import app.preferences.PreferencesStore
import app.promo.FilterMapper
import app.promo.HomeBannerResolver
import app.promo.PromoRuleResolver
import appdefinitions.CookieManagerDefinition
import appdefinitions.EventBusDefinition
import appdefinitions.FilterMapperDefinition
import appdefinitions.HomeBannerDefinition
import appdefinitions.LanguageHolderDefinition
import appdefinitions.LanguageManagerDefinition
import appdefinitions.PreferencesDefinition
import appdefinitions.PromoRuleDefinition
import appdefinitions.ShippingOptionsDefinition
import appdefinitions.StringResourcesDefinition
import badgedefinitions.BadgeStoreDefinition
import com.qxl.Client.R
import definitions.BannerDefinitions
import definitions.MessageDefinitions
import language.LanguageHolder
import servicedefinitions.KoinServicesDefinition

// One function object serving several lambdas; `kind` selects which one runs.
class AppInitializer(val kind: Int) : (Any?) -> Any? {
    /**
     * Kind is fixed at construction, so one instance always runs the same branch. The result is
     * the string, the cursor column or the transition call's result, or Unit for the branches that
     * only mutate or register.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast is the only work: a String argument comes back unchanged.
                val str = p1 as String
                str
            }
            1 -> {
                // Mutates the argument builder in place and returns Unit rather than a new
                // builder.
                val builder = p1 as androidx.navigation.NavArgumentBuilder
                builder.b(w6.w_2.k)
                builder.a.b = true
                builder.a(null)
                Unit
            }
            2 -> {
                // Registers MessageMapper and BannerController as singletons in the given module;
                // nothing is instantiated here, only definitions and factories are added.
                val module = p1 as org.koin.core.module.Module
                // The "_root_" qualifier binds the definition to Koin's root scope, so one
                // instance serves the whole application.
                val qualifier = org.koin.core.qualifier._q("_root_")
                // With no named qualifier and no secondary types, lookups must ask for
                // MessageMapper itself; MessageDefinitions(0) supplies the function that builds
                // the instance.
                val definition = org.koin.core.definition.BeanDefinition(qualifier, MessageMapper::class, null, MessageDefinitions(0), org.koin.core.definition.Kind.Singleton, emptyList())
                // SingleInstanceFactory creates the instance on first request and returns that
                // same object afterwards.
                val instanceFactory = org.koin.core.instance.SingleInstanceFactory(definition)
                // Indexing under the primary type is what makes the definition resolvable from
                // this module.
                module.indexPrimaryType(instanceFactory)
                // The flag is read once and applies to both definitions in this branch.
                val createdAtStart = module.a
                if (createdAtStart) {
                    // Queued factories are instantiated when Koin starts instead of on first
                    // lookup.
                    module.prepareForCreationAtStart(instanceFactory)
                }
                val qualifier2 = org.koin.core.qualifier._q("_root_")
                // Same steps for BannerController, built through BannerDefinitions(0).
                val definition2 = org.koin.core.definition.BeanDefinition(qualifier2, BannerController::class, null, BannerDefinitions(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory2 = org.koin.core.instance.SingleInstanceFactory(definition2)
                module.indexPrimaryType(instanceFactory2)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory2)
                }
                Unit
            }
            3 -> {
                // Only the cast matters: a non-string argument throws, otherwise the value is
                // dropped and Unit returned.
                p1 as String
                Unit
            }
            4 -> {
                // Registers fourteen root-scoped singletons in order, each with the same four
                // steps as kind 2. Adding a type means repeating the whole block, including the
                // eager-creation check.
                val module = p1 as org.koin.core.module.Module
                val qualifier = org.koin.core.qualifier._q("_root_")
                val definition = org.koin.core.definition.BeanDefinition(qualifier, PreferencesStore::class, null, PreferencesDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory = org.koin.core.instance.SingleInstanceFactory(definition)
                module.indexPrimaryType(instanceFactory)
                // Read once; all fourteen blocks below use the same value.
                val createdAtStart = module.a
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory)
                }
                val qualifier2 = org.koin.core.qualifier._q("_root_")
                val definition2 = org.koin.core.definition.BeanDefinition(qualifier2, StringResources::class, null, StringResourcesDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory2 = org.koin.core.instance.SingleInstanceFactory(definition2)
                module.indexPrimaryType(instanceFactory2)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory2)
                }
                val qualifier3 = org.koin.core.qualifier._q("_root_")
                val definition3 = org.koin.core.definition.BeanDefinition(qualifier3, LanguageManager::class, null, LanguageManagerDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory3 = org.koin.core.instance.SingleInstanceFactory(definition3)
                module.indexPrimaryType(instanceFactory3)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory3)
                }
                val qualifier4 = org.koin.core.qualifier._q("_root_")
                val definition4 = org.koin.core.definition.BeanDefinition(qualifier4, SharedEventBus::class, null, EventBusDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory4 = org.koin.core.instance.SingleInstanceFactory(definition4)
                module.indexPrimaryType(instanceFactory4)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory4)
                }
                val qualifier5 = org.koin.core.qualifier._q("_root_")
                // The constructor argument differs between registrations (2 here), so copying a
                // block means checking that number as well as the class.
                val definition5 = org.koin.core.definition.BeanDefinition(qualifier5, BadgeStore::class, null, BadgeStoreDefinition(2), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory5 = org.koin.core.instance.SingleInstanceFactory(definition5)
                module.indexPrimaryType(instanceFactory5)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory5)
                }
                val qualifier6 = org.koin.core.qualifier._q("_root_")
                // MessageDefinitions is reused here with 1, while kind 2 registers MessageMapper
                // with MessageDefinitions(0).
                val definition6 = org.koin.core.definition.BeanDefinition(qualifier6, AccountEventHolder::class, null, MessageDefinitions(1), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory6 = org.koin.core.instance.SingleInstanceFactory(definition6)
                module.indexPrimaryType(instanceFactory6)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory6)
                }
                val qualifier7 = org.koin.core.qualifier._q("_root_")
                // BannerDefinitions is likewise reused: 2 here, and 0 for BannerController in kind
                // 2.
                val definition7 = org.koin.core.definition.BeanDefinition(qualifier7, NotificationBadgeManager::class, null, BannerDefinitions(2), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory7 = org.koin.core.instance.SingleInstanceFactory(definition7)
                module.indexPrimaryType(instanceFactory7)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory7)
                }
                val qualifier8 = org.koin.core.qualifier._q("_root_")
                val definition8 = org.koin.core.definition.BeanDefinition(qualifier8, KoinServices::class, null, KoinServicesDefinition(1), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory8 = org.koin.core.instance.SingleInstanceFactory(definition8)
                module.indexPrimaryType(instanceFactory8)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory8)
                }
                val qualifier9 = org.koin.core.qualifier._q("_root_")
                val definition9 = org.koin.core.definition.BeanDefinition(qualifier9, LanguageHolder::class, null, LanguageHolderDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory9 = org.koin.core.instance.SingleInstanceFactory(definition9)
                module.indexPrimaryType(instanceFactory9)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory9)
                }
                val qualifier10 = org.koin.core.qualifier._q("_root_")
                val definition10 = org.koin.core.definition.BeanDefinition(qualifier10, HomeBannerResolver::class, null, HomeBannerDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory10 = org.koin.core.instance.SingleInstanceFactory(definition10)
                module.indexPrimaryType(instanceFactory10)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory10)
                }
                val qualifier11 = org.koin.core.qualifier._q("_root_")
                // The key type is ShippingOptionsKt, so consumers must resolve exactly that class.
                val definition11 = org.koin.core.definition.BeanDefinition(qualifier11, ShippingOptionsKt::class, null, ShippingOptionsDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory11 = org.koin.core.instance.SingleInstanceFactory(definition11)
                module.indexPrimaryType(instanceFactory11)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory11)
                }
                val qualifier12 = org.koin.core.qualifier._q("_root_")
                val definition12 = org.koin.core.definition.BeanDefinition(qualifier12, PromoRuleResolver::class, null, PromoRuleDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory12 = org.koin.core.instance.SingleInstanceFactory(definition12)
                module.indexPrimaryType(instanceFactory12)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory12)
                }
                val qualifier13 = org.koin.core.qualifier._q("_root_")
                val definition13 = org.koin.core.definition.BeanDefinition(qualifier13, FilterMapper::class, null, FilterMapperDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory13 = org.koin.core.instance.SingleInstanceFactory(definition13)
                module.indexPrimaryType(instanceFactory13)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory13)
                }
                val qualifier14 = org.koin.core.qualifier._q("_root_")
                // The platform CookieManager is keyed by the Android webkit type, so injecting
                // CookieManager resolves through this definition.
                val definition14 = org.koin.core.definition.BeanDefinition(qualifier14, CookieManager::class, null, CookieManagerDefinition(0), org.koin.core.definition.Kind.Singleton, emptyList())
                val instanceFactory14 = org.koin.core.instance.SingleInstanceFactory(definition14)
                module.indexPrimaryType(instanceFactory14)
                if (createdAtStart) {
                    module.prepareForCreationAtStart(instanceFactory14)
                }
                // Returns Unit once every definition is indexed; an exception partway leaves the
                // earlier ones already registered in the module.
                Unit
            }
            5 -> {
                val cursor = p1 as CursorReader
                // Column 0 is read as a string; the !! below throws NullPointerException when that
                // column is null, so only rows with a non-null first column may be passed.
                val str = cursor.getString(0)
                str!!
            }
            6 -> {
                val scope = p1 as androidx.compose.animation.AnimatedContentTransitionScope<*>
                // Unlike the mutating branches, this returns the call's result as the function's
                // value.
                androidx.compose.animation.AnimatedContentTransitionScope.a(scope, 0, null, 6)
            }
            else -> {
                // Any kind other than 0 to 6 ends here, so an unknown kind still runs this branch
                // and fails only if the argument is not an AnimBuilder.
                val anim = p1 as androidx.navigation.AnimBuilder
                // Four animation resources are assigned: the navigation default enter and exit
                // animations and a slide-out-down and slide-in-up pair.
                anim.a = R.anim.nav_default_enter_anim
                anim.b = R.anim.slide_out_down
                anim.c = R.anim.slide_in_up
                anim.d = R.anim.nav_default_exit_anim
                Unit
            }
        }
    }
}
