/*
 * Pairs a buyer id and a return URL with a nested CreditCardData object under credit_card_info for
 * the JSON request body.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditCardPaymentRequestBody(
    @Json(name = "buyer_id") val userId: String,
    @Json(name = "return_url") val returnUrl: String,
    @Json(name = "credit_card_info") val creditCardInfo: CreditCardData,
)
