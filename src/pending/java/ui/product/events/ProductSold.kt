package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

/**
 * Stateless data object, so there is a single shared instance.
 */
data object ProductSold : g_2(0)
