/*
 * Builds a MainViewModel from five graph lookups: the first under the "main" qualifier, the other
 * four resolved by type in constructor order.
 */
package ch.ricardo.di

import app.client.ui.main.MainViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object MainViewModelDefinition : Function2<Scope, DefinitionParameters, MainViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MainViewModel = MainViewModel(scope.get(named("main")), scope.get(), scope.get(), scope.get(), scope.get())
}
