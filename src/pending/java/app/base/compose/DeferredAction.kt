/*
 * Casts target and argument to the types each kind expects, so a mismatched pairing throws
 * ClassCastException. The result is always Unit.
 */
package app.base.compose

import app.items.ItemUiModel
import ai.selling.ui.SellingResultState
import kotlin.Unit

// Runs one of several deferred callbacks; kind selects which one.
class DeferredAction(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            // Shows the offline state with onRetry as its retry callback, then calls onRetry at
            // once.
            0 -> {
                val presenter = target as RetryStatePresenter
                val onRetry = argument as () -> Unit
                presenter.showOfflineState(true, onRetry, null)
                onRetry()
                Unit
            }
            1 -> {
                val sellingResultState = target as SellingResultState
                // Any other selling state leaves the callback uncalled.
                if (sellingResultState is SellingResultState.Completed) {
                    (argument as (Any?) -> Any?).invoke(sellingResultState)
                }
                Unit
            }
            else -> {
                // Passes only the item's id to the target function.
                val uiModel = argument as ItemUiModel
                val id = uiModel.item.id
                (target as (Any?) -> Any?).invoke(id)
                Unit
            }
        }
    }
}
