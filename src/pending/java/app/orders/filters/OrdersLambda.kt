/*
 * A two-argument function that calls a composable with captured data. It casts the first argument
 * to Composer, sets bit 0 of changedFlags and passes the result through d3.b_2.e. Kind 0 calls
 * showEmptyState with a captured function, any other kind calls OrderStatusMessage with a
 * CancelOrderEvent; the return value is always Unit.
 */
package app.orders.filters

import androidx.compose.runtime.Composer
import orderdetail.CancelOrderEvent
import statusmessage.OrderStatusMessage

class OrdersLambda(
    @JvmField val captured: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = changedFlags or 1
        when (kind) {
            0 -> {
                val interceptMode = d3.b_2.e(flags)
                showEmptyState(captured as () -> Unit, composer, interceptMode)
            }
            else -> {
                val reactions = d3.b_2.e(flags)
                val emojiReaction = captured as CancelOrderEvent
                OrderStatusMessage(emojiReaction, composer, reactions)
            }
        }
        return Unit
    }
}
