package ch.ricardo.di

import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.cockpit.watchlist.WatchlistViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Both a0 arguments share a type, so only the qualifier order ("main" then "default") keeps them
 * in the right constructor slots.
 */
object WatchlistViewModelDefinition : (Scope, a_2) -> WatchlistViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			WatchlistViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(
							a0::class,
							b("default"), 
							null
					),
					scope.b(ArticleHandler::class, null, null),
					scope.b(CommercialTrackingHandler::class, null, null)
			)
}
