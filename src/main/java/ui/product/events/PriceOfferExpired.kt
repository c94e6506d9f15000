/*
 * Offer status for an expired price offer, carrying its expiry as a string.
 */
package ui.product.events

data class PriceOfferExpired(
    val expiresAt: String
) : OfferStatus()
