package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Holds the whole matched URL; no fields are extracted here.
 */
data class ForgotPassword(val url: String) : g_2()
