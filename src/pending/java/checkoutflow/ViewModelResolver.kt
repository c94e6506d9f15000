/*
 * Resolves a ChangeAddressViewModel during composition. It takes the Koin scope from the
 * DefaultStores local, requires a ViewModelStoreOwner, builds creation extras from that owner, and
 * then looks up or creates the model in the owner's store. No parameters are supplied, and the
 * incoming flags are unused.
 */
package checkoutflow

import app.checkout2.ChangeAddressViewModel
import androidx.compose.runtime.Composer as ComposeContext
import ownerlocal.OwnerLocals
import app.common2.DefaultStores
import app.common2.KoinScopeProvider
import app.viewmodel.ViewModelCreationExtras
import viewmodelprovider.createViewModel

object ViewModelResolver : Function2<ComposeContext, Int, ChangeAddressViewModel> {
    override fun invoke(composer: ComposeContext, flags: Int): ChangeAddressViewModel {
        composer.startGroup(944628503)
        val context = (composer.consume(DefaultStores.defaultStore) as KoinScopeProvider)
            .scope
        composer.startGroup(667488325)
        // Fails with IllegalStateException and this message when no owner is present in the
        // composition.
        val owner = checkNotNull(OwnerLocals.current(composer)) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val args = ViewModelCreationExtras.resolveCreationExtras(owner, composer)
        composer.startGroup(-1614864554)
        // The final argument is null, so the view model is created without injected parameters.
        val viewModel = createViewModel(
            ChangeAddressViewModel::class,
            owner.viewModelStore,
            null,
            args,
            null,
            context,
            null,
        )
        // These calls close the createViewModel group and then the owner group. The last endGroup
        // before return closes the outer group, keeping starts and ends balanced.
        composer.endGroup()
        composer.endGroup()
        val result = viewModel as ChangeAddressViewModel
        composer.endGroup()
        return result
    }
}
