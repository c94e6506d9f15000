/*
 * Two order actions, each pairing a lowercase value with a separate toString name.
 */
package app.orderdetail

sealed class OrderAction(val value: String) {
    data object Accepted : OrderAction("accepted") {
        override fun toString(): String = "Accepted"
    }

    data object MarkAsReceived : OrderAction("received") {
        override fun toString(): String = "MarkAsReceived"
    }
}
