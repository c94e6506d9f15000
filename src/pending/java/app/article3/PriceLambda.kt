/*
 * Captures one showStyledText call: the price text and its three styling flags.
 */
package app.article3

import androidx.compose.runtime.Composer

// Runs showStyledText again when its recompose scope restarts.
class PriceLambda(
    private val isCross: Boolean,
    private val changedFlags: Int,
    private val price: String,
    private val isDifferent: Boolean,
    private val isActivated: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        // price comes first here even though it is stored third, so both orderings must change
        // together.
        showStyledText(
            price,
            isCross,
            isDifferent,
            isActivated,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
