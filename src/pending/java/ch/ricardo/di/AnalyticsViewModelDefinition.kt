/*
 * Supplies Koin with a factory that builds an AnalyticsViewModel from the "main" dispatcher and
 * the AnalyticsManager in the given scope.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import j4.AnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import v5.AnalyticsManager

object AnalyticsViewModelDefinition : (Scope, ParametersHolder) -> AnalyticsViewModel {
    /**
     * Both values are resolved on every call, and a missing definition makes get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsViewModel =
        AnalyticsViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>()
        )
}
