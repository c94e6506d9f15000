/*
 * Holds the server's reply to a confirmed bid: identifiers, the bid's money amounts, its state and
 * flags, the bidder's profile, the chosen delivery, earlier bids and a revenue-fee delta. The JSON
 * keys are snake_case and are mapped with @Json, and Money values carry the CurrencyFormat CENTS
 * qualifier. When a key is absent, isWinningBid becomes false, previousBids null and
 * deltaRevenueFee Money.ZERO.
 */
package ch.ricardo.shared.data.models.response.bid

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.LegacyShippingOption
import bidding.AuctionBidStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class ConfirmBidResponse(
    @Json(name = "bid_id") val bidId: String,
    @Json(name = "buyer_id") val buyerId: String,
    @Json(name = "seller_id") val sellerId: String?,
    @Json(name = "offer_id") val offerId: String?,
    @CurrencyFormat(format = AmountUnit.CENTS) val price: Money,
    val date: String?,
    @Json(name = "maximum_bid") @CurrencyFormat(format = AmountUnit.CENTS) val maximumBid: Money?,
    @Json(name = "is_winning_bid") val isWinningBid: Boolean = false,
    val status: AuctionBidStatus,
    @Json(name = "is_autobid") val isAutobid: Boolean,
    val nickname: String?,
    @Json(name = "profile_picture_url") val profilePictureUrl: String?,
    @Json(name = "selected_delivery")
    val shippingOption: LegacyShippingOption?,
    @Json(name = "previous_bids")
    val previousBids: List<Bid>? = null,
    @Json(name = "delta_revenue_fee")
    @CurrencyFormat(format = AmountUnit.CENTS)
    val deltaRevenueFee: Money = Money.ZERO
)
