package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * token comes from a confirm-email query string, never empty.
 */
data class Login(val token: String) : g_2()
