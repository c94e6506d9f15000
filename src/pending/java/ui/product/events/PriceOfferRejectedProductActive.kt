package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

/**
 * Stateless singleton event, so every use refers to the same instance.
 */
data object PriceOfferRejectedProductActive : g_2(0)
