/*
 * Holds three flags for buy-now, auction and price-offer eligibility plus an optional maximum
 * price, each mapped to a snake_case JSON key.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class TorvoTorEligibility(
    @Json(name = "is_buynow_eligible")
    val isBuyNowEligible: Boolean,
    @Json(name = "is_auction_eligible")
    val isAuctionEligible: Boolean,
    @Json(name = "is_price_offer_eligible")
    val isPriceOfferEligible: Boolean,
    @Json(name = "max_price")
    val maxPrice: Money?,
)
