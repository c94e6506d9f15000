/*
 * Constructs an AutocompleteAddressViewModel for Koin and fetches its two constructor arguments
 * from the scope: the first under the "main" qualifier, the second by type, while params goes
 * unread.
 */
package ch.ricardo.di

import ch.ricardo.ui.checkout.changeAddress.autocompleteAddress.AutocompleteAddressViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

@Suppress("UNCHECKED_CAST")
object ViewModelFactory39 : Function2<Scope, ParametersHolder, AutocompleteAddressViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AutocompleteAddressViewModel {
        return AutocompleteAddressViewModel(
            scope.get(
                qualifier = named("main"),
            ), scope.get()
        )
    }
}
