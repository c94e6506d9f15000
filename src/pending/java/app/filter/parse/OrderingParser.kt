package app.filter.parse

import app.filter2.FilterStatusSource
import ch.ricardo.daldevio.OrderStatus2
import parsing.StatusParser

/**
 * A parser for ordering status values.
 */
class OrderingParser : StatusParser() {

    /**
     * Parses the receiver string to determine the corresponding `OrderStatus2`.
     */
    override fun String.parseOrdering(): FilterStatusSource? = when (this) {
        // Each branch compares against the status object's own string, so it follows OrderStatus2.
        // payment-to-check always yields PaymentToCheck(false), and unknown text gives null.
        OrderStatus2.Cancelled.status -> OrderStatus2.Cancelled
        OrderStatus2.CancellationRequested.status -> OrderStatus2.CancellationRequested
        OrderStatus2.AllDone.status -> OrderStatus2.AllDone
        OrderStatus2.ToBeRated.status -> OrderStatus2.ToBeRated
        OrderStatus2.ToSend.status -> OrderStatus2.ToSend
        "payment-to-check" -> OrderStatus2.PaymentToCheck(false)
        else -> null
    }
}
