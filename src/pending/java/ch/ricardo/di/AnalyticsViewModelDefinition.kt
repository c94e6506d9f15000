package ch.ricardo.di

import fn.a_2
import j4.AnalyticsViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import v5.AnalyticsManager

/**
 * If either the "main" dispatcher or AnalyticsManager is absent from the scope, scope.get throws
 * and no view model is built.
 */
object AnalyticsViewModelDefinition : (Scope, a_2) -> AnalyticsViewModel {
    override fun invoke(scope: Scope, params: a_2): AnalyticsViewModel =
        AnalyticsViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>()
        )
}
