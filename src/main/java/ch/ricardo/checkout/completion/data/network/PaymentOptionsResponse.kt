/*
 * Models the payment options for one offer as read from JSON: offer and seller ids, the secured
 * transaction fee, and delivery methods keyed by string, which stay empty when that key is
 * missing.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.checkout.common.data.order.SecuredTransactionFeeResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOptionsResponse(
    @Json(name = "offer_id")
    val articleId: String,

    @Json(name = "seller_id")
    val sellerId: String,

    @Json(name = "secured_transaction_fee")
    val securedTransactionFeeModel: SecuredTransactionFeeResponse,

    @Json(name = "delivery_methods")
    val deliveryMethods: Map<String, DeliveryMethod> = emptyMap()
)
