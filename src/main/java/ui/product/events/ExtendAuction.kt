package ui.product.events

import java.time.ZonedDateTime

/** A late bid extended the auction to a new end date. */
internal data class ExtendAuction(
    val endDate: ZonedDateTime,
    val offerStatus: OfferStatus,
    val isNextBidAllowed: Boolean,
) : ProductDestination()
