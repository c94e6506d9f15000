/*
 * Gives Koin a factory for StartupViewModel, which takes no dependencies.
 */
package ch.ricardo.di

import a5.StartupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StartupViewModelDefinition : (Scope, ParametersHolder) -> StartupViewModel {
    /**
     * Each call runs the no-argument constructor without any scope lookup.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StartupViewModel = StartupViewModel()
}
