package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

/**
 * Data object, so it is one instance with no state and a generated toString.
 */
data object ProductNotSoldPriceOfferAvailable : g_2(0)
