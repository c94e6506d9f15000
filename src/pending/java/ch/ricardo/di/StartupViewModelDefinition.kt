package ch.ricardo.di

import a5.StartupViewModel
import fn.a_2
import org.koin.core.scope.Scope

/**
 * Pulls nothing from the scope, so no missing binding can make it fail.
 */
object StartupViewModelDefinition : (Scope, a_2) -> StartupViewModel {
    override fun invoke(scope: Scope, params: a_2): StartupViewModel = StartupViewModel()
}
