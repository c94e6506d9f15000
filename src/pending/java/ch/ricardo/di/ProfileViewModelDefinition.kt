package ch.ricardo.di

import fn.a_2
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import p4.BasketViewModel
import v5.AnalyticsManager

/**
 * The definition is bound by its produced type, so lookups must ask for BasketViewModel. The
 * object's name plays no part in resolution.
 */
object ProfileViewModelDefinition : (Scope, a_2) -> BasketViewModel {
    override fun invoke(scope: Scope, params: a_2): BasketViewModel =
        BasketViewModel(
            mainDispatcher = scope.get<CoroutineDispatcher>(named("main")),
            analyticsManager = scope.get<AnalyticsManager>()
        )
}
