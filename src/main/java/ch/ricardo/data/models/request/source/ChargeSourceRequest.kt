/*
 * Request body of three required strings, sent under the keys "buyer_id", "buy_now_id" and
 * "source_id".
 */
package ch.ricardo.data.models.request.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeSourceRequest(
    @Json(name = "buyer_id") val buyerId: String,
    @Json(name = "buy_now_id") val buyNowId: String,
    @Json(name = "source_id") val sourceId: String
)
