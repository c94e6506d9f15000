package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * The url is required here, with no default value as Search's fields have.
 */
internal data class BuyingOrders(val url: String) : g_2()
