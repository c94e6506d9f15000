/*
 * Builds PaymentCheckoutAnalyticsImpl from buyingCategoryAnalytics and the order repository, both
 * resolved by type. It is registered as a factory, so every lookup returns a new instance.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.payment.PaymentCheckoutAnalyticsImpl

class PaymentCheckoutAnalyticsFactory : Function2<Scope, ParametersHolder, PaymentCheckoutAnalyticsImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentCheckoutAnalyticsImpl {
        return PaymentCheckoutAnalyticsImpl(buyingCategoryAnalytics = scope.get(), orderRepository = scope.get())
    }
}
