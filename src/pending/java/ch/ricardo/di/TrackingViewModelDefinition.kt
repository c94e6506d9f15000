package ch.ricardo.di

import fn.a_2
import kotlinx.coroutines.CoroutineDispatcher
import l4.TrackingViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import v5.AnalyticsManager

/**
 * The dispatcher is looked up by the "main" qualifier, so a lookup without that qualifier would
 * not reach the same binding.
 */
object TrackingViewModelDefinition : (Scope, a_2) -> TrackingViewModel {
    override fun invoke(scope: Scope, params: a_2): TrackingViewModel =
        TrackingViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>()
        )
}
