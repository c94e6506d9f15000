/*
 * Defines the order statuses, each tied to its status string, and turns status strings back into
 * statuses. Only PaymentToCheck carries extra data, which is the buyer's payment confirmation
 * flag.
 */
package ch.ricardo.daldevio

import app.filter2.FilterStatusSource

sealed class OrderStatus2(override val status: String) : FilterStatusSource {
    data object All : OrderStatus2("")
    data object ToSend : OrderStatus2("to-send")
    /**
     * Equality includes the flag, so PaymentToCheck(true) and PaymentToCheck(false) are different
     * values.
     */
    data class PaymentToCheck(val buyerHasConfirmedPayment: Boolean = false) : OrderStatus2("payment-to-check")
    data object ToBeRated : OrderStatus2("to-rate")
    data object InspectItem : OrderStatus2("inspect-item")
    data object DisputeOpen : OrderStatus2("dispute-open")
    data object CancellationRequested : OrderStatus2("cancelation-requested")
    data object Cancelled : OrderStatus2("cancelled")
    data object AllDone : OrderStatus2("all-done")

    // Maps a raw status string to its status, or null when unknown
    object StatusFactory {
        /**
         * Matching compares the input against each status's string. All has no branch, so
         * fromStatus never returns it, and any unmatched string gives null.
         */
        fun fromStatus(status: String, buyerHasConfirmedPayment: Boolean): OrderStatus2? =
            when (status) {
                Cancelled.status -> Cancelled
                CancellationRequested.status -> CancellationRequested
                AllDone.status -> AllDone
                ToBeRated.status -> ToBeRated
                ToSend.status -> ToSend
                // The flag is used only in this branch: fromStatus("payment-to-check", true) gives
                // PaymentToCheck(true), while fromStatus("to-send", true) gives ToSend.
                PaymentToCheck(false).status -> PaymentToCheck(buyerHasConfirmedPayment)
                DisputeOpen.status -> DisputeOpen
                InspectItem.status -> InspectItem
                else -> null
            }
    }
}
