/*
 * Builds the pay-order payment step interactor from five scope dependencies. The alias only
 * renames the import, so Koin registers it under PayOrderPaymentStepInteractor, the type that
 * resolveCheckoutFlow requests for PayOrder args.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.buynow.PayOrderPaymentStepInteractor as PayOrderPaymentStepInteractorImpl

class PayOrderPaymentStepInteractorFactory : Function2<Scope, ParametersHolder, PayOrderPaymentStepInteractorImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayOrderPaymentStepInteractorImpl {
        return PayOrderPaymentStepInteractorImpl(checkoutRepository = scope.get(), orderRepository = scope.get(), completionRepository = scope.get(), payOrderCheckoutAnalytics = scope.get(), userSessionManager = scope.get())
    }
}
