/*
 * Navigation action carrying an order id, printed as OpenCheckout(orderId=...).
 */
package navigation.action


data class OpenCheckoutAction(
    val orderId: String
) : UrlAction() {
    override fun toString(): String = "OpenCheckout(orderId=$orderId)"
}
