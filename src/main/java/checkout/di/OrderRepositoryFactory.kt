package checkout.di

import app.checkout.order.OrderRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderRepositoryFactory : Function2<Scope, ParametersHolder, OrderRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OrderRepositoryImpl {
        // Scoped, so its five collaborators are resolved once and reused until the scope closes.
        return OrderRepositoryImpl(userSessionManager = p1.get(), orderService = p1.get(), localOrderDataSource = p1.get(), commonResultWrapper = p1.get(), apiErrorWrapperContract = p1.get())
    }
}
