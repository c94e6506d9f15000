/*
 * Creates an AutocompleteAddressViewModel: the first argument comes from the "main" qualifier and
 * the second from its type alone, in the constructor's parameter order.
 */
package ch.ricardo.di

import ch.ricardo.ui.checkout.changeAddress.autocompleteAddress.AutocompleteAddressViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AutocompleteAddressViewModelDefinition : Function2<Scope, DefinitionParameters, AutocompleteAddressViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AutocompleteAddressViewModel = AutocompleteAddressViewModel(scope.get(named("main")), scope.get())
}
