package navigation

import androidx.datastore.preferences.protobuf.g_2

/**
 * Data class, so two instances with the same url are equal.
 */
data class OpenExternal(
    val url: String
): g_2()
