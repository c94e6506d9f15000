package checkout.di

import app.analytics.checkout.BuyNowCheckoutAnalyticsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BuyNowCheckoutAnalyticsFactory : Function2<Scope, ParametersHolder, BuyNowCheckoutAnalyticsImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BuyNowCheckoutAnalyticsImpl {
        // A per-lookup instance; appsFlyerManager and the rest must be resolvable from the
        // checkout scope or construction throws.
        return BuyNowCheckoutAnalyticsImpl(buyingCategoryAnalytics = p1.get(), orderRepository = p1.get(), productRepository = p1.get(), appsFlyerManager = p1.get(), completionRepository = p1.get())
    }
}
