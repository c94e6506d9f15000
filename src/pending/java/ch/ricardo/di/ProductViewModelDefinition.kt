/*
 * Creates a ProductViewModel: its first argument is fetched under the "main" qualifier and the
 * remaining two are resolved by their parameter types alone.
 */
package ch.ricardo.di

import app.client.ui.product.detail.view.ProductViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ProductViewModelDefinition : Function2<Scope, DefinitionParameters, ProductViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProductViewModel = ProductViewModel(scope.get(named("main")), scope.get(), scope.get())
}
