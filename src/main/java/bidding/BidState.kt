package bidding

import app.bidding.BidSummary
import money2.Currency as Money

/**
 * The product page's bid section: the next bid, the bid count and the last bids (shown while the history is
 * expanded), the price with buyer protection when the bid is secured, and the fee before its discount when the
 * discount is above the configured minimum.
 */
data class BidState(
    val nextBid: Money,
    val bidCount: Int,
    val lastBids: List<BidSummary>,
    val showsTorvoTor: Boolean,
    val torvoTorPrice: Money?,
    val torvoTorFeeBeforeDiscount: Money?,
    val isExpanded: Boolean,
)
