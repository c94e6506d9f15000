/*
 * Carries a payin id and a redirect result string, sent as the payin_id and redirect_result JSON
 * keys.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentDetailsRequestBody(
  @Json(name = "payin_id") val payinId: String,
  @Json(name = "redirect_result") val redirectResult: String
)
