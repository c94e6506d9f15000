package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Equality and hashCode come from url alone, so matching urls compare equal.
 */
internal data class BuyingOrderDetails(val url: String) : g_2()
