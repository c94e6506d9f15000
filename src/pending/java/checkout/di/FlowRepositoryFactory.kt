/*
 * Builds DeliveryMethodMapperImpl around the shipping address interactor resolved from scope p1.
 * It is registered as a factory, so each lookup constructs a new mapper.
 */
package checkout.di

import app.article.DeliveryMethodMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FlowRepositoryFactory : Function2<Scope, ParametersHolder, DeliveryMethodMapperImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DeliveryMethodMapperImpl {
        return DeliveryMethodMapperImpl(shippingAddressInteractor = p1.get())
    }
}
