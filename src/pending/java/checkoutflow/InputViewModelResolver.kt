/*
 * Resolves an AutoCompleteViewModel for an AddressField inside composition. The Koin scope comes
 * from the DefaultStores local, the owner from OwnerLocals, and the parameters from a remembered
 * DispatchAction0 built from the field. createViewModel then looks up or creates the model in the
 * owner's ViewModelStore. Every startGroup is matched by an endGroup before the result is
 * returned.
 */
package checkoutflow

import app.banner.DispatchAction0
import addressinput.AddressField
import autocomplete.AutoCompleteViewModel
import kotlin.jvm.functions.Function3 as ComposableFunction3
import androidx.compose.runtime.Composer as ComposeContext
import ownerlocal.OwnerLocals
import app.common2.DefaultStores
import app.common2.KoinScopeProvider
import app.viewmodel.ViewModelCreationExtras
import viewmodelprovider.createViewModel

object InputViewModelResolver : ComposableFunction3<AddressField, ComposeContext, Int, AutoCompleteViewModel> {
    override fun invoke(
        id: AddressField,
        composer: ComposeContext,
        changed: Int,
    ): AutoCompleteViewModel {
        composer.startGroup(1958660734)
        val scope = (composer.consume(DefaultStores.defaultStore) as KoinScopeProvider).scope
        composer.startGroup(1180042051)
        // The remembered parameters are rebuilt only when the input changed
        val inputChanged = ((changed and 0xe) xor 6) > 4 && composer.changed(id) || (changed and 6) == 4
        var remembered = composer.rememberedValue()
        // The empty marker means this is the first composition at this position, so parameters are
        // always built at least once.
        if (inputChanged || remembered === ComposeContext.Companion.empty) {
            remembered = DispatchAction0(id, 3)
            composer.updateRememberedValue(remembered)
        }
        val parameters = remembered as Function0<*>
        composer.endGroup()
        composer.startGroup(667488325)
        // A missing ViewModelStoreOwner fails here with an IllegalStateException carrying this
        // message.
        val owner = checkNotNull(OwnerLocals.current(composer)) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val extras = ViewModelCreationExtras.resolveCreationExtras(owner, composer)
        composer.startGroup(-1614864554)
        val viewModel = createViewModel(
            AutoCompleteViewModel::class,
            owner.viewModelStore,
            null,
            extras,
            null,
            scope,
            parameters,
        )
        // These three endGroup calls close, in order, the createViewModel group, the owner lookup
        // group and the outer group opened at entry. Returning before them would leave groups
        // open.
        composer.endGroup()
        composer.endGroup()
        val result = viewModel as AutoCompleteViewModel
        composer.endGroup()
        return result
    }
}
