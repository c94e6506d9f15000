/*
 * A composable wrapper that passes its stored modifier, width and presenter to
 * PriceBreakdownScreen when invoked.
 */
package pricebreakdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class BreakdownContentLambda(
    private val `$modifier`: Modifier,
    private val `$width`: Int?,
    private val `$presenter`: PriceBreakdownPresenter
) {
    @Composable
    public operator fun invoke() {
        PriceBreakdownScreen(`$modifier`, `$width`, `$presenter`)
    }
}
