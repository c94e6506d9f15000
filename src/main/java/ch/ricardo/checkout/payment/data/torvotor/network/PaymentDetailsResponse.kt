/*
 * Holds a payment record mapped to and from JSON, with each snake_case key tied to a property by
 * @Json. Only pspResponse is nullable. Its adapter refuses to build an instance unless every other
 * key is present and non-null. The timestamps are kept as raw strings.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import ch.ricardo.checkout.common.data.order.TransactionMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import payment.PaymentState
import app.checkout.order.PaymentMethod

@JsonClass(generateAdapter = true)
data class PaymentDetailsResponse(
    @Json(name = "order_id") val orderId: String,
    @Json(name = "seller_id") val sellerId: String,
    @Json(name = "buyer_id") val buyerId: String,
    @Json(name = "payment_method") val paymentMethod: PaymentMethod,
    @Json(name = "state") val state: PaymentState,
    @Json(name = "psp_response") val pspResponse: PaymentResponse?,
    @Json(name = "transaction_method") val transactionMethod: TransactionMethod,
    @Json(name = "created_at") val createdAt: String,
    @Json(name = "updated_at") val updatedAt: String,
)
