package ch.ricardo.di

import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.checkout.confirmation.ConfirmationViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Order is positional: the "main"-qualified a0 must stay first, matching the constructor's first
 * parameter.
 */
object ConfirmationViewModelDefinition : (Scope, a_2) -> ConfirmationViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			ConfirmationViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(CommercialTrackingHandler::class, null, null)
			)
}
