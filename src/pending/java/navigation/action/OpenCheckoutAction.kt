package navigation.action

import androidx.datastore.preferences.protobuf.g_2

/**
 * Action holding an order id. Equality and hash come from orderId alone.
 */
data class OpenCheckoutAction(
    val orderId: String
) : g_2() {
    override fun toString(): String = "OpenCheckout(orderId=$orderId)"
}
