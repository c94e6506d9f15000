package ch.ricardo.di

import preferences.PreferencesManager
import session.UserSessionManager
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.cockpit.CockpitViewModel
import e1.b.b.i.a_2
import e1.b.b.j.b
import org.koin.core.scope.Scope
import z0.a.a0

/**
 * Positional arguments in constructor order: the "main"-qualified a0 first, then session, tracking
 * and preferences.
 */
object CockpitViewModelDefinition : (Scope, a_2) -> CockpitViewModel {
	override fun invoke(scope: Scope, koinResult: a_2) =
			CockpitViewModel(
					scope.b(a0::class, b("main"), null),
					scope.b(UserSessionManager::class, null, null),
					scope.b(CommercialTrackingHandler::class, null, null),
					scope.b(PreferencesManager::class, null, null)
			)
}
