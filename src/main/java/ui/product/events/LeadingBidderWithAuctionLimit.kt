/*
 * An offer status holding an auction limit amount and whether another bid is allowed.
 */
package ui.product.events

import money2.Currency as Money

data class LeadingBidderWithAuctionLimit(
    val auctionLimit: Money,
    val isNextBidAllowed: Boolean,
) : OfferStatus()
