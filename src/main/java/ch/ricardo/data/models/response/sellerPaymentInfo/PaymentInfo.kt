/*
 * Holds two required boolean flags mapped from the snake_case JSON keys never_onboarded and
 * has_iban.
 */
package ch.ricardo.data.models.response.sellerPaymentInfo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentInfo(
    @Json(name = "never_onboarded") val neverOnboarded: Boolean,
    @Json(name = "has_iban") val hasIban: Boolean
)
