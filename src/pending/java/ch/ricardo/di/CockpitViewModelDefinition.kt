/*
 * Builds a CockpitViewModel for Koin from four scope lookups: the a0 registered as "main",
 * followed by the session, tracking and preferences instances.
 */
package ch.ricardo.di

import preferences.PreferencesManager
import session.UserSessionManager
import analytics2.AnalyticsManager as CommercialTrackingHandler
import app.core.presentation.cockpit.CockpitViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineDispatcher as a0

object CockpitViewModelDefinition : (Scope, ParametersHolder) -> CockpitViewModel {
	/**
	 * The named("main") qualifier is part of the lookup key, so an unqualified a0 request would
	 * not match the qualified definition.
	 */
	override fun invoke(scope: Scope, koinResult: ParametersHolder) =
			CockpitViewModel(
					scope.get(a0::class, named("main")),
					scope.get(UserSessionManager::class),
					scope.get(CommercialTrackingHandler::class),
					scope.get(PreferencesManager::class)
			)
}
