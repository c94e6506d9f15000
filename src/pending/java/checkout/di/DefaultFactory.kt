/*
 * Creates an empty CheckoutStateStore; it is registered scoped, so every lookup within one
 * checkout scope instance shares the store.
 */
package checkout.di

import checkoutstate.CheckoutStateStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultFactory : Function2<Scope, ParametersHolder, CheckoutStateStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CheckoutStateStore {
        return CheckoutStateStore()
    }
}
