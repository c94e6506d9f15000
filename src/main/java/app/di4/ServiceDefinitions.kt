/*
 * A Koin definition factory whose kind field picks what invoke builds, pulling dependencies from
 * the scope and call-time parameters. Kind 0 returns the Moshi instance from the registered
 * ServiceLocator, kinds 1 to 5 build view models, a tracker or a receiver, and any other value
 * falls back to SavedSellerMapperImpl.
 */
package app.di4

import address.AddressManager
import analytics.HomeAnalyticsTracker
import app.di.ServiceLocator
import autocomplete.AutoCompleteViewModel
import deeplink.DeeplinkReceiver
import description.form.DescriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import saved.search.SavedSellerMapperImpl
import searchscreen.SearchScreenViewModel

class ServiceDefinitions(
    val kind: Int
) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        return when (kind) {
            0 -> scope.get<ServiceLocator>().getScope()
            1 -> AutoCompleteViewModel(
                scope.get(named("io")),
                scope.get(),
                scope.get<AddressManager>()
            )
            2 -> HomeAnalyticsTracker(
                scope.get(),
                scope.get(),
                scope.get()
            )
            3 -> DeeplinkReceiver(
                params.component1()
            )
            // Needs two Boolean parameters at positions 0 and 1; a missing one fails at the index
            // and a non-Boolean at the cast.
            4 -> DescriptionViewModel(
                scope.get(named("main")),
                scope.get(),
                scope.get(),
                scope.get(),
                params.values[0] as Boolean,
                params.values[1] as Boolean,
                scope.get()
            )
            5 -> SearchScreenViewModel(
                scope.get(named("io")),
                scope.get()
            )
            else -> SavedSellerMapperImpl(
                scope.get()
            )
        }
    }
}
