package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Value equality on url; copy(url = ...) returns a new instance and leaves this one unchanged.
 */
internal data class SellingOrders(val url: String) : g_2()
