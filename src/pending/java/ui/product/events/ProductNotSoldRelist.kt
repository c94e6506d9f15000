package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

/**
 * Stateless data object, so every reference is the same instance.
 */
data object ProductNotSoldRelist : g_2(0)
