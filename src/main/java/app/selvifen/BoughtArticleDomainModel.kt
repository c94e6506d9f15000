/*
 * Bought order in domain form; every field has a default, and shipping method and status stay null
 * when unknown.
 */
package app.selvifen

import app.article2.ShippingMethod
import money2.Currency as Money

data class BoughtArticleDomainModel(
  val orderId: String = "",
  val title: String = "",
  val sellerUserName: String = "",
  val imageUrl: String = "",
  val totalPrice: Money = Money.ZERO,
  val shippingMethodType: ShippingMethod? = null,
  val status: BoughtArticleStatus? = null,
  val isSecuredOrder: Boolean = false,
)
