/*
 * Request body of eight optional fields, all strings except the numeric amount. Each field stays
 * null when its JSON key is missing or null.
 */
package ch.ricardo.data.models.request.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSourceRequest(
    val id: String?,
    @Json(name = "source_type") val sourceType: String?,
    @Json(name = "card_id") val cardId: String?,
    @Json(name = "order_id") val orderId: String?,
    val amount: Double?,
    @Json(name = "return_url") val returnUrl: String?,
    @Json(name = "buyer_id") val buyerId: String?,
    @Json(name = "offer_id") val offerId: String?
)
