/*
 * Holds one bid decoded by kotlinx.serialization, mapping snake_case keys to Kotlin properties.
 * Only bidId, buyerId, price, status and isAutobid have no default, so decoding fails if any of
 * them is missing, while every other key may be absent. Earlier bids nest recursively through
 * previousBids.
 */
package product.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import money.Money

/**
 * The class-level serial name, not Bid2, names this type in its serial descriptor.
 */
@Serializable
@SerialName("com.example.mobilesharedkmp.network.frontendmobileapi.product.models.Bid")
data class Bid2(
    @SerialName("bid_id") val bidId: String,
    @SerialName("buyer_id") val buyerId: String,
    @SerialName("seller_id") val sellerId: String? = null,
    @SerialName("offer_id") val offerId: String? = null,
    val price: Money,
    val date: String? = null,
    @SerialName("maximum_bid") val maximumBid: Money? = null,
    @SerialName("is_winning_bid") val isWinningBid: Boolean = false,
    val status: BidStatus,
    @SerialName("is_autobid") val isAutobid: Boolean,
    val nickname: String? = null,
    @SerialName("profile_picture_url") val profilePictureUrl: String? = null,
    @SerialName("selected_delivery") val shippingOption: LegacyShippingOption2? = null,
    @SerialName("previous_bids") val previousBids: List<Bid2>? = null,
    @SerialName("delta_revenue_fee") val deltaRevenueFee: Money = Money.ZERO
) {
    /**
     * Prints under the label Bid instead of the generated Bid2, and each nested previous bid
     * prints through this same override.
     */
    override fun toString(): String =
        "Bid(bidId=$bidId, buyerId=$buyerId, sellerId=$sellerId, offerId=$offerId, price=$price, date=$date, " +
            "maximumBid=$maximumBid, isWinningBid=$isWinningBid, status=$status, isAutobid=$isAutobid, " +
            "nickname=$nickname, profilePictureUrl=$profilePictureUrl, shippingOption=$shippingOption, " +
            "previousBids=$previousBids, deltaRevenueFee=$deltaRevenueFee)"
}
