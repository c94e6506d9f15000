/*
 * Request body carrying a single required PriceOfferDecision, sent under the status key.
 */
package ch.ricardo.shared.data.models.request.priceOffer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ch.ricardo.data.models.request.priceOffer.PriceOfferDecision

@JsonClass(generateAdapter = true)
data class ReceivedPriceOfferRequest(
    @Json(name = "status") val priceOfferDecision: PriceOfferDecision,
)
