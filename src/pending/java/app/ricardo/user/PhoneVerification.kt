package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Data class equality means two instances with the same url compare equal.
 */
data class PhoneVerification(val url: String) : g_2()
