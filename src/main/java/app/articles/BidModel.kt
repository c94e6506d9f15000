/*
 * Bid details for a card: number of bids and formatted price.
 */
package app.articles

data class BidModel(
    val bidCount: Int,
    val bidPrice: String
)
