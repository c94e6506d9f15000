/*
 * Display data for one article in an order detail. Every field has a default, and the delivery and
 * status details are nullable.
 */
package orderdetail

import money2.Currency as Money

data class ArticleUiModel(
    val orderId: String = "",
    val title: String = "hello",
    val sellerName: String = "test",
    val imageUrl: String = "",
    val totalPrice: Money = Money.ZERO,
    val deliveryDetail: DeliveryDetailModel? = null,
    val statusDetail: StatusDetailModel? = null,
    val isSecuredOrder: Boolean = false
)
