/*
 * A product destination for an outbid user, carrying the end date, an extension flag, the offer
 * status and non-editable shipping options.
 */
package ui.product.events

import ch.ricardo.ui.product.ShippingOptions
import java.time.ZonedDateTime

internal data class UserOutbid(
    val isEndDateExtended: Boolean,
    val endDate: ZonedDateTime,
    val offerStatus: OfferStatus,
    val shippingOptions: ShippingOptions.NonEditable,
) : ProductDestination()
