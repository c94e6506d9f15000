package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.checkout.sellerdetails.CashPaymentInteractorImpl

class CashPaymentInteractorFactory : Function2<Scope, ParametersHolder, CashPaymentInteractorImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CashPaymentInteractorImpl {
        // Both arguments are resolved by type from the scope at creation; a missing definition
        // throws here.
        return CashPaymentInteractorImpl(orderRepository = p1.get(), cashPaymentMapper = p1.get())
    }
}
