/*
 * Offer status subtype with three payment states: Paid, NotPaid and OrderPending.
 */
package ui.product.events


sealed class PaymentStatus : OfferStatus() {
    data object Paid : PaymentStatus()

    data object NotPaid : PaymentStatus()

    data object OrderPending : PaymentStatus()
}
