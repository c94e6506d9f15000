package app.banner

import email.ConfirmEmailState
import l2.h1_2

class ClearPriceOfferLambda(
    private val caseIndex: Int,
    private val state: Any,
    private val callback: (Any?) -> Any?
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Clears the stored text before reporting the empty string, so the state and the
                // listener agree.
                val priceOfferText = state as h1_2<String>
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
