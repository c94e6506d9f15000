/*
 * Click handler whose kind selects one of three actions on an untyped target and state. Both are
 * cast on every click, so the pairing given at construction must match the kind.
 */
package app.search

import androidx.compose.runtime.MutableState
import app.checkout.ui.QuantityModel
import app.delivery.DispatchFunction
import app.search.navigation.Seller as Seller2
import qna.presentation.QnAViewModel

class ClickActions(
    private val kind: Int,
    private val target: Any,
    private val state: Any
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // For kind 0, target must be a (String) -> Unit and state a Seller, or the cast
            // throws.
            0 -> (target as (String) -> Unit)((state as Seller2).nickname)
            1 -> {
                val model = target as QuantityModel
                val qty = state as MutableState<Int>
                model.onIncrement()
                // The local count rises only when the model's mode is 1, after onIncrement has
                // run; for example, a value of 2 becomes 3.
                if (model.mode == 1) qty.value += 1
            }
            else -> (target as QnAViewModel).showOfflineState(false, state as () -> Unit, DispatchFunction(5))
        }
    }
}
