/*
 * Has the same fields as FirstBidState, but as a distinct type so callers can branch on which one
 * arrives.
 */
package app.bidding

internal data class FollowUpBidState(
    val showBidLimitButton: Boolean,
    val currentBid: String,
    override val deliveryOptions: DeliveryOptions,
    override val expandList: Boolean,
) : BoostContent(),
    BidState
