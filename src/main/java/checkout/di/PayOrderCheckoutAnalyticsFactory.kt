package checkout.di

import app.analytics.checkout.PayOrderCheckoutAnalyticsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PayOrderCheckoutAnalyticsFactory : Function2<Scope, ParametersHolder, PayOrderCheckoutAnalyticsImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PayOrderCheckoutAnalyticsImpl {
        // A new analytics instance per lookup; its four collaborators are resolved by type at that
        // moment.
        return PayOrderCheckoutAnalyticsImpl(orderRepository = p1.get(), productRepository = p1.get(), buyingCategoryAnalytics = p1.get(), completionRepository = p1.get())
    }
}
