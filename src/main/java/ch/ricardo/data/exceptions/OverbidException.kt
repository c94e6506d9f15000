/*
 * Exception carrying the last and next bid amounts, with the message defaulting to empty.
 */
package ch.ricardo.data.exceptions

import java.math.BigDecimal

data class OverbidException(
    val lastBid: BigDecimal,
    val nextBid: BigDecimal,
    override val message: String = "",
) : Exception(message)
