/*
 * Builds a new AppCoordinator on each call without resolving anything from the Koin scope.
 */
package ch.ricardo.di

import app.core.presentation.AppCoordinator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppCoordinatorDefinition : (Scope, ParametersHolder) -> AppCoordinator {
	override fun invoke(scope: Scope, koinResult: ParametersHolder): AppCoordinator {
		return AppCoordinator()
	}
}
