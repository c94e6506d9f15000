/*
 * Runs one of two click actions, picked by caseIndex. Case 0 clears a MutableState<String> and
 * reports "" to callback. Any other index passes the ConfirmEmailState in state to callback. If
 * state does not match its case, the cast throws.
 */
package app.banner

import email.ConfirmEmailState
import androidx.compose.runtime.MutableState

class ClearPriceOfferLambda(
    private val caseIndex: Int,
    private val state: Any,
    private val callback: (Any?) -> Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val priceOfferText = state as MutableState<String>
                priceOfferText.value = ""
                callback.invoke("")
            }
            else -> {
                val confirmEmailState = state as ConfirmEmailState
                callback.invoke(confirmEmailState)
            }
        }
    }
}
