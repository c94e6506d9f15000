/*
 * Offer status variant with an optional integer primary text, null by default.
 */
package ui.product.events

data class ExhaustedPriceOffers(
    val primaryText: Int? = null,
) : OfferStatus()
