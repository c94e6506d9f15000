/*
 * Outbid state with last and next bid as display strings, plus delivery options.
 */
package app.bidding

data class OutbidState(
    val lastBid: String,
    val nextBid: String,
    override val deliveryOptions: DeliveryOptions,
    override val expandList: Boolean
) : BoostContent(), BidState
