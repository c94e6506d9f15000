package ch.ricardo.di

import f3.TorlazoRepository
import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import o4.TorlazoViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import a3.OrderRepository
import v5.AnalyticsManager

object TorlazoViewModelDefinition : (Scope, ParametersHolder) -> TorlazoViewModel {
    /**
     * The return type is inferred from the constructor call, so invoke returns TorlazoViewModel as
     * the function type requires.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = TorlazoViewModel(
        mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
        analyticsManager = scope.get<AnalyticsManager>(),
        torlazoRepository = scope.get<TorlazoRepository>(),
        orderRepository = scope.get<OrderRepository>(),
    )
}
