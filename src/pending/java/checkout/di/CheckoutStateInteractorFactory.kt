/*
 * Builds CheckoutStateInteractor from two repositories resolved by type in p1. It is registered
 * scoped, so the checkout scope holds a single interactor per instance.
 */
package checkout.di

import checkoutstate.CheckoutStateInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckoutStateInteractorFactory : Function2<Scope, ParametersHolder, CheckoutStateInteractor> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckoutStateInteractor {
        return CheckoutStateInteractor(orderRepository = p1.get(), repository = p1.get())
    }
}
