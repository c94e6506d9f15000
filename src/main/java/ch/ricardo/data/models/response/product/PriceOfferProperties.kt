/*
 * Holds price-offer settings read by Moshi; if can_receive_price_offers is missing,
 * priceOfferAvailable keeps its default of false.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceOfferProperties(
    @Json(name = "minimum_price")
    val minPrice: String?,
    @Json(name = "can_receive_price_offers")
    val priceOfferAvailable: Boolean = false,
)
