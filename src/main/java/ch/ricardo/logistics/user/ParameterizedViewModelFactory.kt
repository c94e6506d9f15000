/*
 * Resolves an AutoCompleteViewModel through Koin for a given AddressField, using the Koin scope
 * from defaultStore and the nearest ViewModelStoreOwner's store.
 */
package ch.ricardo.logistics.user

import address2.AddressField
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.common2.DefaultStores.defaultStore
import autocomplete.AutoCompleteViewModel
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

/**
 * The AddressField is passed to the Koin definition as its single parameter; checkNotNull throws
 * IllegalStateException when the composition has no store owner.
 */
val ParameterizedViewModelFactory: @Composable (AddressField) -> AutoCompleteViewModel<*> = { input ->
    val scope = defaultStore.current.scope
    val parameters: ParametersDefinition = { parametersOf(input) }
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val creationExtras = defaultExtras(owner)
    resolveViewModel(AutoCompleteViewModel::class, owner.viewModelStore, null, creationExtras, null, scope, parameters)
}
