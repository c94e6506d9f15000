/*
 * Bid pricing figures read from JSON: whole-number buy-now price and increment, plus BigDecimal
 * current and offered bid prices.
 */
package ch.ricardo.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class BidMetadata(
    @Json(name = "buy_now_price") val buyNowPrice: Int,
    @Json(name = "current_bid_price") val currentBidPrice: BigDecimal,
    @Json(name = "bid_price") val bidPrice: BigDecimal,
    val increment: Int,
)
