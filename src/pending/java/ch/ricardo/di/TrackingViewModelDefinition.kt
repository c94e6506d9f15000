/*
 * Builds a TrackingViewModel for Koin from the "main" dispatcher and the AnalyticsManager in the
 * given scope.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import kotlinx.coroutines.CoroutineDispatcher
import l4.TrackingViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import v5.AnalyticsManager

object TrackingViewModelDefinition : (Scope, ParametersHolder) -> TrackingViewModel {
    /**
     * The dispatcher is found by its "main" qualifier and the manager by type; either get throws
     * if the scope lacks a matching definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): TrackingViewModel =
        TrackingViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>()
        )
}
