/*
 * Builds DeliveryMethodInteractorImpl from a repository, user session, shipping address and
 * payment interactors, and feature flags, all resolved by type. It is registered as a factory, so
 * each lookup creates a new one.
 */
package checkout.di

import deliverymethod.DeliveryMethodInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InvoiceRepositoryFactory : Function2<Scope, ParametersHolder, DeliveryMethodInteractorImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeliveryMethodInteractorImpl {
        return DeliveryMethodInteractorImpl(repository = p1.get(), userSession = p1.get(), shippingAddressInteractor = p1.get(), paymentInteractor = p1.get(), featureFlags = p1.get())
    }
}
