/*
 * Chooses the CreationExtras used to create view models for a store owner.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelCreationExtras {
    /**
     * Owners that have a default factory supply their default extras, and any other owner gets
     * CreationExtras.Empty.
     */
    @Composable
    fun resolveCreationExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
}
