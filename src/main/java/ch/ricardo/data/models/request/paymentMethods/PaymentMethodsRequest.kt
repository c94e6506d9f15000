/*
 * Request body of two required strings, sent as "user_id" and "source_id".
 */
package ch.ricardo.data.models.request.paymentMethods

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodsRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "source_id") val sourceId: String
)
