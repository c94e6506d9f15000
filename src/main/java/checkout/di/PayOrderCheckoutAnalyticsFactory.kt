/*
 * Builds PayOrderCheckoutAnalyticsImpl from the order, product and completion repositories plus
 * buyingCategoryAnalytics, all resolved in the scope. It is registered as a factory, so each
 * lookup creates a new object.
 */
package checkout.di

import app.analytics.checkout.PayOrderCheckoutAnalyticsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PayOrderCheckoutAnalyticsFactory : Function2<Scope, ParametersHolder, PayOrderCheckoutAnalyticsImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayOrderCheckoutAnalyticsImpl {
        return PayOrderCheckoutAnalyticsImpl(orderRepository = scope.get(), productRepository = scope.get(), buyingCategoryAnalytics = scope.get(), completionRepository = scope.get())
    }
}
