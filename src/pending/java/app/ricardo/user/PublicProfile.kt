package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Data class equality means two instances with the same username compare equal.
 */
data class PublicProfile(val username: String) : g_2()
