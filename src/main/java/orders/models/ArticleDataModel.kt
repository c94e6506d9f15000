/*
 * Holds one order's article line exactly as decoded from JSON by kotlinx.serialization, as a flat
 * immutable record with no logic of its own. Snake_case keys map to camelCase properties through
 * SerialName, dates decode as kotlinx Instant and prices as Long. Shipping, status history,
 * cancellation and transaction method are nested models from other types.
 */
package orders.models

import app.payment.models.TransactionMethod2 as TransactionMethod
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import product.models.LegacyShippingOption2 as LegacyShippingOption

/**
 * Only the two nicknames, cancellation_date and cancelation may be absent from the input: missing
 * nicknames become empty strings and the other two become null. Any other missing key fails
 * decoding. The key is "cancelation" with one l, and "legacy_order" fills legacyOrderId.
 * totalPrice is taken as sent and is never checked against quantity times unitPrice.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.orders.models.ArticleDataModel")
data class ArticleDataModel(
    @SerialName("order_id")
    val orderId: String,
    @SerialName("legacy_order")
    val legacyOrderId: String,
    @SerialName("article_id")
    val articleId: String,
    @SerialName("buyer_id")
    val buyerId: String,
    @SerialName("seller_id")
    val sellerId: String,
    @SerialName("article_title")
    val articleTitle: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("creation_date")
    val creationDate: Instant,
    @SerialName("total_price")
    val totalPrice: Long,
    val quantity: Int,
    @SerialName("unit_price")
    val unitPrice: Long,
    @SerialName("buyer_has_paid")
    val buyerHasPaid: Boolean,
    @SerialName("shipping_option")
    val shippingOption: LegacyShippingOption,
    @SerialName("seller_order_status")
    val sellerOrderStatus: String,
    @SerialName("buyer_order_status")
    val buyerOrderStatus: String,
    @SerialName("seller_nickname")
    val sellerNickname: String = "",
    @SerialName("buyer_nickname")
    val buyerNickname: String = "",
    @SerialName("cancellation_date")
    val cancellationDate: Instant? = null,
    @SerialName("order_status_updates")
    val orderStatusUpdates: OrderStatusUpdates,
    @SerialName("cancelation")
    val cancellation: Cancellation? = null,
    @SerialName("transaction_method")
    val transactionMethod: TransactionMethod,
)
