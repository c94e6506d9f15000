package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Any url string is accepted as is, and nothing here parses or checks it.
 */
internal data class External(val url: String) : g_2()
