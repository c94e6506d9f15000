/*
 * A single-argument callback whose behaviour depends on kind, with owner cast to a different type
 * in each branch.
 */
package detection2

import androidx.compose.runtime.MutableState
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.product.ProductFragment
import ui.product.events.NavigateToSrpAction

internal class ProductSearchLambda(
    val owner: Any,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (kind) {
            // Kind 0 ignores its parameter and sets the Boolean state to false; any other kind
            // needs a String catalog lot id.
            0 -> (owner as MutableState<Boolean>).value = false
            else -> (owner as ProductFragment).viewModel.secondaryEvents.tryEmit(NavigateToSrpAction(SearchFilters(catalogLotId = param as String)))
        }
    }
}
