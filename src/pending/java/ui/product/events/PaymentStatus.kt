package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

/**
 * Sealed, so a when over Paid, NotPaid and OrderPending needs no else branch.
 */
sealed class PaymentStatus : g_2(0) {
    data object Paid : PaymentStatus()

    data object NotPaid : PaymentStatus()

    data object OrderPending : PaymentStatus()
}
