/*
 * A one-argument function whose behaviour depends on kind: kind 0 reads the argument as an index
 * and passes items at that index to action, and any other kind passes an OrderDisplay to the
 * support ticket's handler, returning Unit.
 */
package app.orders.filters

import display.OrderDisplay
import kotlin.jvm.internal.Lambda
import support.SupportTicket

class ListItemLambda(
    @JvmField val kind: Int,
    @JvmField val action: Any?,
    @JvmField val items: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // For example, 2 invokes action on items[2]; an index outside the list throws.
            val index = (p1 as Number).toInt()
            (action as Function1<Any?, Any?>).invoke((items as List<*>)[index])
        }
        else -> {
            val orderDisplay = p1 as OrderDisplay
            val supportTicket = action as SupportTicket
            supportTicket.handler.handle(orderDisplay, items as ff0.w_2)
            Unit
        }
    }
}
