/*
 * Holds bid pricing data read from JSON: an optional buy-now price, four money amounts read as
 * cents through the CurrencyFormat qualifier, and a list of earlier bids.
 */
package ch.ricardo.shared.api.model

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.response.bid.Bid
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

/**
 * Only deltaRevenueFee and previousBids have defaults, so only those two take a declared value
 * when absent; an absent buyPrice simply becomes null.
 */
@JsonClass(generateAdapter = true)
data class BidMetadata(
    @Json(name = "buy_now_price") val buyPrice: Int?,
    @Json(name = "current_bid_price") @CurrencyFormat(format = AmountUnit.CENTS) val currentBidPrice: Money,
    @Json(name = "bid_price") @CurrencyFormat(format = AmountUnit.CENTS) val bidPrice: Money,
    @CurrencyFormat(format = AmountUnit.CENTS) val increment: Money,
    @Json(name = "delta_revenue_fee") @CurrencyFormat(format = AmountUnit.CENTS) val deltaRevenueFee: Money = Money.ZERO,
    @Json(name = "previous_bids") val previousBids: List<Bid> = emptyList()
)
