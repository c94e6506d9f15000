/*
 * Holds one order as read from JSON: order and seller ids, whether the buyer paid (false when the
 * key is absent), the article, optional payment methods and delivery details.
 */
package ch.ricardo.data.models.response.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderDetailsResponse(
    @Json(name = "id") val orderId: String,
    @Json(name = "seller_id") val sellerId: String,
    @Json(name = "buyer_has_paid") val paid: Boolean = false,
    val article: BoughtArticle,
    @Json(name = "payment_methods") val paymentMethods: List<PaymentMethodDetails>?,
    @Json(name = "delivery_details") val shippingDetails: ShippingDetails
)
