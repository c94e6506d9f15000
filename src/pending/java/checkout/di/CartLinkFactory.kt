/*
 * Builds a PriceViewModel from an analytics sink and a shipping address interactor found in scope
 * p1; it is registered as a factory, so there is one per lookup.
 */
package checkout.di

import app.analytics.checkout.PriceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CartLinkFactory : Function2<Scope, ParametersHolder, PriceViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PriceViewModel {
        return PriceViewModel(analyticsSink = p1.get(), shippingAddressInteractor = p1.get())
    }
}
