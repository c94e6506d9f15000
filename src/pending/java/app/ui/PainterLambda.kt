/*
 * Chooses one of three composables by kind: 0 draws a payment logo from a painter, 1 a see-all
 * button, and any other value a bid history row. target is cast to the type each branch needs, so
 * a kind that doesn't match its target fails with ClassCastException. flags are passed on with bit
 * 0 set.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.search.SeeAllComposables
import app.bids.ui.BidComposables

class PainterLambda(val target: Any?, val flags: Int, val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val i = d3.b_2.e(flags or 1)
        when (kind) {
            0 -> {
                val painter = target as h3.c_2
                BannerComposables.PaymentLogo(painter, p1, i)
            }
            1 -> {
                val onClick = target as Function0<*>
                SeeAllComposables.seeAllButton(onClick as app.search.navigation.SeeAllClickLambda, p1, i)
            }
            else -> {
                val bid = target as app.bidding.Bid
                BidComposables.BidHistoryItem(bid, p1, i)
            }
        }
    }
}
