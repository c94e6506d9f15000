/*
 * Creates a LanguagesViewModel from two graph lookups: first the dependency registered under the
 * "main" qualifier, then one resolved by its type alone.
 */
package ch.ricardo.di

import app.ui.language.LanguagesViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LanguagesViewModelDefinition : Function2<Scope, DefinitionParameters, LanguagesViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LanguagesViewModel = LanguagesViewModel(scope.get(named("main")), scope.get())
}
