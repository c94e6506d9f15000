/*
 * Gives Koin a builder for ConfirmationViewModel that passes the "main" a0 and then the tracking
 * handler, in constructor order.
 */
package ch.ricardo.di

import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.checkout.confirmation.ConfirmationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object ConfirmationViewModelDefinition : (Scope, ParametersHolder) -> ConfirmationViewModel {
	/**
	 * Both lookups run again on every request, because the module registers this builder as a
	 * factory.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			ConfirmationViewModel(
					scope.get(a0::class, named("main")),
					scope.get(CommercialTrackingHandler::class)
			)
}
