package ch.ricardo.ui.product

import ui.product.events.OfferStatus
import money2.Currency as Money

/**
 * The user's last bid on an open auction was outbid; the page offers to bid again.
 */
data class LosingAction(
    val highestBid: Money,
    val isNextBidAllowed: Boolean,
) : OfferStatus()
