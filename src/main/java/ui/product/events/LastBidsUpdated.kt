package ui.product.events

import ch.ricardo.ui.product.ShippingOptions

/** The auction's last bids changed (no extension, the user not outbid): the bid area and the delivery options follow. */
internal data class LastBidsUpdated(
    val offerStatus: OfferStatus,
    val isNextBidAllowed: Boolean,
    val shippingOptions: ShippingOptions,
) : ProductDestination()
