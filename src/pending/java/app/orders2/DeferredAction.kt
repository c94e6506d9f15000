package app.orders2

import attribute.presentation.AttributeItem2.NumericAttribute
import orderdetail.ArticleUiModel
import app.trade.ui.TradeState

/**
 * Invokes [callback] with a value read from [target]; [kind] selects which value is read
 * and which callback shape is expected.
 */
class DeferredAction(
    private val kind: Int,
    private val callback: Function<*>,
    private val target: Any
) : () -> Unit {

    /**
     * Always uses kind 1, with the state as target.
     */
    constructor(state: TradeState, callback: (TradeState.TradeSucceeded) -> Unit) : this(1, callback, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each kind casts target and callback to fixed types, so a mismatched pairing throws
        // ClassCastException at invoke time.
        when (kind) {
            0 -> (callback as Function1<String, Unit>)((target as ArticleUiModel).orderId)
            // Kind 1 needs a TradeStateError target and calls back only when loaded is non-null.
            1 -> (target as TradeState.TradeStateError).loaded?.let {
                (callback as Function1<TradeState.TradeSucceeded, Unit>)(it)
            }
            else -> {
                val attribute = target as NumericAttribute
                (callback as Function2<String, String, Unit>)(attribute.id3, attribute.input)
            }
        }
    }
}
