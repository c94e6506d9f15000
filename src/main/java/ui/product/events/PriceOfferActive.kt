package ui.product.events

import money2.Currency as Money

/**
 * The seller's view of a pending price offer: its amount, and the price and id of the delivery it was made with.
 */
data class PriceOfferActive(
    val amount: Money,
    val shippingPrice: Money?,
    val shippingOptionId: String?,
) : OfferStatus()
