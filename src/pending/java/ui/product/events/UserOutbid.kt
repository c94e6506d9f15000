package ui.product.events

import androidx.datastore.preferences.protobuf.g_2
import ch.ricardo.ui.product.ShippingOptions
import java.time.ZonedDateTime

internal data class UserOutbid(
    val isEndDateExtended: Boolean,
    val endDate: ZonedDateTime,
    val offerStatus: g_2,
    val shippingOptions: ShippingOptions.NonEditable,
) : ProductDestination()
