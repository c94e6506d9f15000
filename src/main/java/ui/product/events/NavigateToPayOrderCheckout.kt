/*
 * Navigation event carrying the id of the order to pay.
 */
package ui.product.events

data class NavigateToPayOrderCheckout(
    val orderId: String,
) : NavigationEvent()
