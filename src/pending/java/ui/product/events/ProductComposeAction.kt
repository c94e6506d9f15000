/*
 * Composable callback object that renders one of two contents, chosen by mode, and casts its
 * untyped captured fields to the types that branch needs.
 */
package ui.product.events

import androidx.compose.ui.Modifier
import app.bidding.BidState
import app.buynow.BuyNowState
import app.ui2.IconButtonContent
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.ui.product.ProductFragment
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.Composer

class ProductComposeAction(
    private val changedFlags: Int,
    private val mode: Int,
    private val receiver: Any?,
    private val value: Any?,
    private val data: Any?,
    private val onClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Mode 0 needs a ProductFragment receiver, a BidState value and BuyNowState data. Any
        // other mode needs a Modifier receiver and TextModel data, and a wrong type throws
        // ClassCastException. Both branches pass changedFlags with the lowest bit set, so 4
        // becomes 5 and 5 stays 5.
        when (mode) {
            0 -> (receiver as ProductFragment).RenderBidSection(
                value as BidState,
                data as BuyNowState,
                onClick,
                composer,
                d3.b_2.e(changedFlags or 0x00000001),
            )

            else -> IconButtonContent(
                receiver as Modifier,
                value as h3.c_2,
                data as TextModel,
                onClick,
                composer,
                d3.b_2.e(changedFlags or 0x00000001),
            )
        }
    }
}
