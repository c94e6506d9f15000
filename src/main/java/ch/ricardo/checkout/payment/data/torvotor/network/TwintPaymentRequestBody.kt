/*
 * Carries a buyer id and return URL, mapped to the JSON keys buyer_id and return_url.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwintPaymentRequestBody(
    @Json(name = "buyer_id")
    val userId: String,
    @Json(name = "return_url")
    val returnUrl: String
)
