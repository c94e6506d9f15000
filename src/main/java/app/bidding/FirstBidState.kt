/*
 * Bid state with current bid text and a bid-limit button flag; it is also a BoostContent.
 */
package app.bidding

internal data class FirstBidState(
    val showBidLimitButton: Boolean,
    val currentBid: String,
    override val deliveryOptions: DeliveryOptions,
    override val expandList: Boolean,
) : BoostContent(),
    BidState
