/*
 * One bid history entry: bidder, date, price and winning flag.
 */
package app.bidding

import money2.Currency as Money

data class BidSummary(
    val bidderName: String,
    val bidderAvatarUrl: String?,
    val bidDate: String?,
    val bidPrice: Money,
    val isWinning: Boolean
)
