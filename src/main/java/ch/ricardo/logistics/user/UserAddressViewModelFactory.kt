/*
 * Resolves a UserAddressViewModel through Koin from the scope in defaultStore and keeps it in the
 * nearest ViewModelStoreOwner; unlike the AutoCompleteViewModel factory, it passes no parameters.
 */
package ch.ricardo.logistics.user

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.common2.DefaultStores.defaultStore
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import user.address2.UserAddressViewModel

/**
 * Fails with IllegalStateException when the composition provides no store owner.
 */
val UserAddressViewModelFactory: @Composable () -> UserAddressViewModel = {
    val scope = defaultStore.current.scope
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val creationExtras = defaultExtras(owner)
    resolveViewModel(UserAddressViewModel::class, owner.viewModelStore, null, creationExtras, null, scope, null)
}
