package ch.ricardo.di

import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.cockpit.purchases.PurchasesViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Both a0 arguments share a type, so only the qualifier order ("main" then "default") keeps them
 * in the right constructor slots.
 */
object PurchasesViewModelDefinition : (Scope, a_2) -> PurchasesViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			PurchasesViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(
							a0::class,
							b("default"), 
							null
					),
					scope.b(CommercialTrackingHandler::class, null, null),
					scope.b(ArticleHandler::class, null, null)
			)
}
