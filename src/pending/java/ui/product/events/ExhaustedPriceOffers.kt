package ui.product.events

/**
 * primaryText defaults to null, so this state may carry no text.
 */
data class ExhaustedPriceOffers(
    val primaryText: Int? = null,
) : androidx.datastore.preferences.protobuf.g_2(0)
