/*
 * Request body carrying one required payment method, sent as "payment_method".
 */
package ch.ricardo.data.models.request.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkAsPaidRequest(
    @Json(name = "payment_method") val paymentMethod: String
)
