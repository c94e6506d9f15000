/*
 * Holds one order as shown in the paged list, with empty or zero defaults and a nullable shipping
 * method and status.
 */
package ch.ricardo.daldevio

import app.article2.ShippingMethod
import money2.Currency as Money

data class WelteRenDomainModel(
    val orderId: String = "",
    val title: String = "",
    val buyerUsername: String = "",
    val imageUrl: String = "",
    val totalPrice: Money = Money.ZERO,
    val shippingMethodType: ShippingMethod? = null,
    val status: OrderStatus2? = null,
    val isSecuredOrder: Boolean = false,
)
