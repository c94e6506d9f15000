/*
 * Supplies Koin with a SettingsViewModel built from three scope lookups: the first qualified
 * "main" and the rest by parameter type, with params ignored.
 */
package ch.ricardo.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import z3.SettingsViewModel

@Suppress("UNCHECKED_CAST")
object ViewModelFactory42 : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsViewModel {
        return SettingsViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get(), scope.get()
        )
    }
}
