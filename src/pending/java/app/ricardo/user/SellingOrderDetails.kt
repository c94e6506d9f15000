package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Kept apart from BuyingOrderDetails: equal urls still don't make these two types equal.
 */
internal data class SellingOrderDetails(val url: String) : g_2()
