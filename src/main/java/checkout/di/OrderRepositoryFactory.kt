/*
 * Builds OrderRepositoryImpl from the session, order service, local data source, result wrapper
 * and error wrapper, all taken from the scope. It is registered scoped, so there is one repository
 * per checkout scope instance.
 */
package checkout.di

import app.checkout.order.OrderRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderRepositoryFactory : Function2<Scope, ParametersHolder, OrderRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OrderRepositoryImpl {
        return OrderRepositoryImpl(userSessionManager = scope.get(), orderService = scope.get(), localOrderDataSource = scope.get(), commonResultWrapper = scope.get(), apiErrorWrapperContract = scope.get())
    }
}
