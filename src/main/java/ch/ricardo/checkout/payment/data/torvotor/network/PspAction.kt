/*
 * Holds four required string fields read from JSON keys of the same names, and its adapter rejects
 * input missing any of them.
 */
package ch.ricardo.checkout.payment.data.torvotor.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PspAction(
    @Json(name = "paymentMethodType") val paymentMethodType: String,
    @Json(name = "url") val url: String,
    @Json(name = "method") val method: String,
    @Json(name = "type") val type: String,
)
