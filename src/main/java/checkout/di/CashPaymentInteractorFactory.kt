/*
 * Builds CashPaymentInteractorImpl from the order repository and cash payment mapper found in the
 * scope. It is registered scoped, so one instance is shared per checkout scope instance.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.checkout.sellerdetails.CashPaymentInteractorImpl

class CashPaymentInteractorFactory : Function2<Scope, ParametersHolder, CashPaymentInteractorImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CashPaymentInteractorImpl {
        return CashPaymentInteractorImpl(orderRepository = scope.get(), cashPaymentMapper = scope.get())
    }
}
