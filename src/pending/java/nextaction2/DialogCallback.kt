/*
 * Runs one of three callbacks picked by kind, reading two untyped arguments through casts. Kind 0
 * builds Koin parameters, kind 1 hides the keyboard and runs an action, and any other kind
 * forwards a loaded trade state.
 */
package nextaction2

import ui.details.OrderActionListener
import app.trade.ui.TradeState

internal class DialogCallback(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // first must be a String and second an OrderActionListener, in that order.
                val parameters = arrayOf<Any>(first as String, second as OrderActionListener)
                org.koin.core.parameter.parametersOf(*parameters)
            }

            // A null keyboard controller skips the hide call, but the action still runs.
            1 -> {
                (first as androidx.compose.ui.platform.SoftwareKeyboardController?)?.hide()
                (second as () -> Unit)()
                Unit
            }

            else -> {
                val state = first as TradeState
                // first must be a TradeStateError; a null loadedState skips the callback.
                val loadedState = (state as TradeState.TradeStateError).loadedState
                if (loadedState != null) {
                    (second as (TradeState.TradeStateLoaded) -> Unit)(loadedState)
                }
                Unit
            }
        }
    }
}
