/*
 * Exception carrying last and next bid, bid id and fee delta; message defaults empty.
 */
package app.errors2

import money2.Currency as Money

data class OverbidException(
    val lastBid: Money,
    val nextBid: Money,
    val lastBidId: String,
    val deltaRevenueFee: Money,
    override val message: String = ""
) : Exception(message)
