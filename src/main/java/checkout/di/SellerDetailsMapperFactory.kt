/*
 * Creates a SellerDetailsMapperImpl with no dependencies; the checkout scope keeps one instance,
 * shared by every lookup within that scope instance.
 */
package checkout.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.checkout.sellerdetails.SellerDetailsMapperImpl

class SellerDetailsMapperFactory : Function2<Scope, ParametersHolder, SellerDetailsMapperImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SellerDetailsMapperImpl {
        return SellerDetailsMapperImpl()
    }
}
