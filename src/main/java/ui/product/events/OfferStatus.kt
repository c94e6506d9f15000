package ui.product.events

/**
 * What the page offers the user for the article's current state (the action shown in the CTA bar): a leading bid, an
 * outbid one, a sent or received price offer, a sold or unsold article, a payment due.
 */
abstract class OfferStatus
