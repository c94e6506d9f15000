package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import checkout.buynow.PayOrderPaymentStepInteractor as PayOrderPaymentStepInteractorImpl

class PayOrderPaymentStepInteractorFactory : Function2<Scope, ParametersHolder, PayOrderPaymentStepInteractorImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PayOrderPaymentStepInteractorImpl {
        // Registered as a factory, so each payment step lookup builds a new interactor with
        // freshly resolved collaborators.
        return PayOrderPaymentStepInteractorImpl(checkoutRepository = p1.get(), orderRepository = p1.get(), completionRepository = p1.get(), payOrderCheckoutAnalytics = p1.get(), userSessionManager = p1.get())
    }
}
