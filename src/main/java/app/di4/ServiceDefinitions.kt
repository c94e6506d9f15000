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

/**
 * Same dispatch as ModuleDefinitions: unknown kinds fall through to SavedSellerMapperImpl.
 */
class ServiceDefinitions(
    val kind: Int
) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return when (kind) {
            // Returns the locator's existing scope rather than building a new object.
            0 -> p1.get<ServiceLocator>().getScope()
            1 -> AutoCompleteViewModel(
                p1.get(named("io")),
                p1.get(),
                p1.get<AddressManager>()
            )
            2 -> HomeAnalyticsTracker(
                p1.get(),
                p1.get(),
                p1.get()
            )
            3 -> DeeplinkReceiver(
                p2.component1()
            )
            // The first two call parameters must be Booleans in this order, or the casts throw.
            4 -> DescriptionViewModel(
                p1.get(named("main")),
                p1.get(),
                p1.get(),
                p1.get(),
                p2.values[0] as Boolean,
                p2.values[1] as Boolean,
                p1.get()
            )
            5 -> SearchScreenViewModel(
                p1.get(named("io")),
                p1.get()
            )
            else -> SavedSellerMapperImpl(
                p1.get()
            )
        }
    }
}
