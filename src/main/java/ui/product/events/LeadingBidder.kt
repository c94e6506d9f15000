/*
 * Offer status for the leading bid, with its price text formatted once at construction.
 */
package ui.product.events

import money2.Currency as Money

data class LeadingBidder(
    val highestBid: Money,
    val isNextBidAllowed: Boolean,
) : OfferStatus() {

    val textWithPrice: String =
        highestBid.toFormattedString()
}
