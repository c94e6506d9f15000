/*
 * Fixed and auction amounts for a listing; null means unset.
 */
package pricing

import money2.Currency as Money

data class Prices(
    val fixedPrice: Money? = null,
    val auctionPrice: Money? = null,
)
