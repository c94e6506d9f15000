/*
 * Builds BuyNowCheckoutAnalyticsImpl, resolving all five collaborators from the calling Koin scope
 * by type and ignoring the parameters. The checkout scope registers it as a factory, so every
 * lookup builds a new instance.
 */
package checkout.di

import app.analytics.checkout.BuyNowCheckoutAnalyticsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BuyNowCheckoutAnalyticsFactory : Function2<Scope, ParametersHolder, BuyNowCheckoutAnalyticsImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuyNowCheckoutAnalyticsImpl {
        return BuyNowCheckoutAnalyticsImpl(buyingCategoryAnalytics = scope.get(), orderRepository = scope.get(), productRepository = scope.get(), appsFlyerManager = scope.get(), completionRepository = scope.get())
    }
}
