package ch.ricardo.di

import app.core.presentation.AppCoordinator
import e1.b.b.i.a_2
import org.koin.core.scope.Scope

/**
 * Needs nothing from the scope; each call returns a fresh AppCoordinator.
 */
object AppCoordinatorDefinition : (Scope, a_2) -> AppCoordinator {
	override fun invoke(scope: Scope, koinResult: a_2): AppCoordinator {
		return AppCoordinator()
	}
}
