/*
 * Max-bid state: displayed values, user's maximum bid and increment as strings, with delivery
 * options.
 */
package app.bidding

data class ShowMaxBidState(
    val displayedValues: List<String>,
    val maxUserBid: String,
    val increment: String,
    override val deliveryOptions: DeliveryOptions,
    override val expandList: Boolean
) : BoostContent(), BidState
