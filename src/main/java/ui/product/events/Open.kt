/*
 * Offer status for an open offer, flagging whether it is planned.
 */
package ui.product.events

data class Open(
    val isPlanned: Boolean,
) : OfferStatus()
