/*
 * Models one auction bid read from snake_case JSON. Its money amounts carry a francs
 * CurrencyFormat qualifier, and it can hold an optional list of earlier bids that have the same
 * shape.
 */
package ch.ricardo.shared.data.models.response.bid

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import bidding.AuctionBidStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money
import money.AmountUnit

/**
 * Moshi code generation builds BidJsonAdapter from this class. JSON may leave out isWinningBid,
 * previousBids and deltaRevenueFee because they have defaults. bidId, buyerId, price, status and
 * isAutobid must be present and not null.
 */
@JsonClass(generateAdapter = true)
data class Bid(
    @Json(name = "bid_id") val bidId: String,
    @Json(name = "buyer_id") val buyerId: String,
    @Json(name = "seller_id") val sellerId: String?,
    @Json(name = "offer_id") val offerId: String?,
    @CurrencyFormat(format = AmountUnit.FRANCS) val price: Money,
    val date: String?,
    @CurrencyFormat(format = AmountUnit.FRANCS)@Json(name = "maximum_bid") val maximumBid: Money?,
    @Json(name = "is_winning_bid") val isWinningBid: Boolean = false,
    val status: AuctionBidStatus,
    @Json(name = "is_autobid") val isAutobid: Boolean,
    val nickname: String?,
    @Json(name = "profile_picture_url")val profilePictureUrl: String?,
    @Json(name = "selected_delivery") val shippingOption: LegacyShippingOption?,
    @Json(name = "previous_bids") val previousBids: List<Bid>? = null,
    @CurrencyFormat(format = AmountUnit.FRANCS)
    @Json(name = "delta_revenue_fee") val deltaRevenueFee: Money = Money.ZERO
)
