package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * The url string is kept unchanged, and no validation happens when it is built.
 */
internal data class CompleteProfile(val url: String) : g_2()
