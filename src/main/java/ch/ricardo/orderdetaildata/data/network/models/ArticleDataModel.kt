/*
 * Holds one order's article, buyer, seller, price, status and payment data as read from a JSON
 * response, with each property bound to its snake_case key through Moshi annotations.
 */
package ch.ricardo.orderdetaildata.data.network.models

import ch.ricardo.shared.data.models.LegacyShippingOption
import ch.ricardo.shared.data.models.response.payment.TransactionMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at compile time. A key missing for a property without a
 * default, or a null for a non-null property, makes parsing fail. Absent nicknames become empty
 * strings, and an absent cancellation date or cancellation object becomes null.
 */
@JsonClass(generateAdapter = true)
data class ArticleDataModel(
    @Json(name = "order_id") val orderId: String,
    @Json(name = "legacy_order") val legacyOrderId: String,
    @Json(name = "article_id") val articleId: String,
    @Json(name = "buyer_id") val buyerId: String,
    @Json(name = "seller_id") val sellerId: String,
    @Json(name = "article_title") val articleTitle: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "creation_date") val creationDate: String,
    @Json(name = "total_price") val totalPrice: Long,
    @Json(name = "quantity") val quantity: Int,
    @Json(name = "unit_price") val unitPrice: Long,
    @Json(name = "buyer_has_paid") val buyerHasPaid: Boolean,
    @Json(name = "shipping_option") val shippingOption: LegacyShippingOption,
    @Json(name = "seller_order_status") val sellerOrderStatus: String,
    @Json(name = "buyer_order_status") val buyerOrderStatus: String,
    @Json(name = "seller_nickname") val sellerNickname: String = "",
    @Json(name = "buyer_nickname") val buyerNickname: String = "",
    @Json(name = "cancellation_date") val cancellationDate: String? = null,
    @Json(name = "order_status_updates") val orderStatusUpdates: OrderStatusUpdates,
    @Json(name = "cancelation") val cancellation: Cancellation? = null,
    @Json(name = "transaction_method") val transactionMethod: TransactionMethod
)
