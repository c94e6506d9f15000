/*
 * Builds a PurchasesViewModel from the "main" and "default" a0 instances, followed by the tracking
 * and article handlers.
 */
package ch.ricardo.di

import app.core.domain.handler.ArticleHandler
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.cockpit.purchases.PurchasesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object PurchasesViewModelDefinition : (Scope, ParametersHolder) -> PurchasesViewModel {
	/**
	 * The two a0 arguments share a type, so only their position tells them apart: "main" comes
	 * first and "default" second.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			PurchasesViewModel(
					scope.get(a0::class, named("main")),
					scope.get(a0::class, named("default")),
					scope.get(CommercialTrackingHandler::class),
					scope.get(ArticleHandler::class)
			)
}
