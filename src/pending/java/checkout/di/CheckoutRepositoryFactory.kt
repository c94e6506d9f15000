package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paymentstep.PayOrderPaymentStepInteractorImpl

class CheckoutRepositoryFactory : Function2<Scope, ParametersHolder, PayOrderPaymentStepInteractorImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PayOrderPaymentStepInteractorImpl {
        // Registered as a factory, so each payment step lookup builds a new interactor with
        // freshly resolved collaborators.
        return PayOrderPaymentStepInteractorImpl(payOrderRepository = p1.get(), orderRepository = p1.get(), paymentInteractor = p1.get(), checkoutAnalytics = p1.get(), userSession = p1.get())
    }
}
