/*
 * Stores one showTitleAndPrice call, a label and price with the price's TextStyle and a Long
 * letterSpacing, so Compose can redraw it with identical values.
 */
package app.article3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle as e0_2

// Runs showTitleAndPrice again when its recompose scope restarts.
class PriceLabelLambda(
    private val modifier: Modifier,
    private val label: String,
    private val price: String,
    private val priceStyle: e0_2,
    private val letterSpacing: Long,
    private val isCurrentRootDestination: Boolean,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flagEncodedValue: Int) {
        // Arguments keep constructor order. The incoming flags are replaced by changedFlags with
        // bit 0 set, passed through d3.b_2.e.
        showTitleAndPrice(
            modifier,
            label,
            price,
            priceStyle,
            letterSpacing,
            isCurrentRootDestination,
            composer,
            d3.b_2.e(changedFlags or 1)
        )
    }
}
