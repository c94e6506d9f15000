/*
 * Builds dependencies for a Koin definition: the selector fixed at construction chooses one
 * branch, and each invoke call runs that branch against the given scope and parameters. The
 * branches do different things. One builds a view model from scope lookups and a caller argument.
 * Another hands off to the ServiceLocator, one resolves from the component's own scope, and one
 * returns a value not held in Koin. Any selector other than 0 to 3 lands in the last branch.
 */
package app.di8

import app.core.KoinDependencies
import app.di.ServiceLocator
import app.di7.KoinHolder
import app.tracking.events.FilterAnalytics
import checkout.shipping2.ShippingAddressInteractor
import ch.ricardo.ui.filters.range.RangeFilterArgs
import delivery.DeliveryApi
import java.time.ZoneId
import kotlinx.datetime.toKotlinTimeZone
import rangefilter.RangeFilterViewModel
import scanning.ScanningService
import search.SearchRepository

class CoreDefinitions(@JvmField val selector: Int) : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {
    override fun invoke(scope: org.koin.core.scope.Scope, definitionParameters: org.koin.core.parameter.ParametersHolder): Any? =
        when (selector) {
            0 -> {
                // The caller must pass RangeFilterArgs as the first parameter; it goes last into
                // the view model.
                val args = definitionParameters.elementAt<RangeFilterArgs>(0, RangeFilterArgs::class)
                RangeFilterViewModel(
                    scope.get<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class, org.koin.core.qualifier.named("main")),
                    scope.get<SearchRepository>(SearchRepository::class),
                    scope.get<FilterAnalytics>(FilterAnalytics::class),
                    args,
                )
            }
            1 -> scope.get<ServiceLocator>(ServiceLocator::class).resolve(DeliveryApi::class)
            2 -> {
                val component = scope.get<KoinDependencies>(KoinDependencies::class)
                // A scoped component resolves from its own scope, any other from the root scope
                val componentScope: org.koin.core.scope.Scope =
                    if ((component as Any) is org.koin.core.component.KoinScopeComponent) (component as org.koin.core.component.KoinScopeComponent).scope else component.getKoin().scopeRegistry.rootScope
                componentScope.get<ShippingAddressInteractor>(ShippingAddressInteractor::class)
            }
            // Reads the JVM default zone on every call, so the result follows the default current
            // at resolution time.
            3 -> ZoneId.systemDefault().toKotlinTimeZone()
            else -> {
                // The result is discarded; the lookup only has to succeed before the value is read
                // from KoinDependencies itself.
                scope.get<KoinDependencies>(KoinDependencies::class)
                KoinDependencies.scanningService
            }
        }
}
