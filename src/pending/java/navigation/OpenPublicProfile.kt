package navigation

import androidx.datastore.preferences.protobuf.g_2

/**
 * Data class, so two instances with the same username are equal.
 */
data class OpenPublicProfile(
    val username: String,
): g_2()
