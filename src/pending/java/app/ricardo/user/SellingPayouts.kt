package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Holds only a url, so equality and hashCode depend on that field alone.
 */
internal data class SellingPayouts(val url: String) : g_2()
