package ch.ricardo.data.models.request.priceOffer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body carries only the decision, under the JSON key status.
 */
@JsonClass(generateAdapter = true)
data class ReceivedPriceOfferRequest(
    @Json(name = "status") val priceOfferDecision: PriceOfferDecision,
)
