/*
 * Builds a WatchlistViewModel from the "main" and "default" a0 instances, followed by the article
 * and tracking handlers.
 */
package ch.ricardo.di

import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.cockpit.watchlist.WatchlistViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object WatchlistViewModelDefinition : (Scope, ParametersHolder) -> WatchlistViewModel {
	/**
	 * Uses the same dependencies as PurchasesViewModelDefinition, but here ArticleHandler comes
	 * before the tracking handler, matching this constructor.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			WatchlistViewModel(
					scope.get(a0::class, named("main")),
					scope.get(a0::class, named("default")),
					scope.get(ArticleHandler::class),
					scope.get(CommercialTrackingHandler::class)
			)
}
