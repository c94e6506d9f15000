/*
 * Gives Koin a factory that returns a BasketViewModel built from the "main" dispatcher and the
 * AnalyticsManager in the scope.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import p4.BasketViewModel
import v5.AnalyticsManager

object ProfileViewModelDefinition : (Scope, ParametersHolder) -> BasketViewModel {
    /**
     * The dispatcher is resolved by qualifier and the manager by type, both anew on each call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BasketViewModel =
        BasketViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>()
        )
}
