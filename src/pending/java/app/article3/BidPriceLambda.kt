/*
 * Captures one showBidCount call with its price text, bid count and two state flags.
 */
package app.article3

import androidx.compose.runtime.Composer

// Runs showBidCount again when its recompose scope restarts.
class BidPriceLambda(
    private val bidPrice: String,
    private val bidCount: Int,
    private val changedFlags: Int,
    private val extra: Boolean,
    private val dueDatePassed: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        // The constructor order differs from the call order: extra and dueDatePassed follow
        // changedFlags when stored but precede composer here.
        showBidCount(
            bidPrice,
            bidCount,
            extra,
            dueDatePassed,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
