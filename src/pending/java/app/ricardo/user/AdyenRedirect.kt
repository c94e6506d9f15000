package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * All three values are plain strings, and nothing here checks their content or emptiness.
 */
internal data class AdyenRedirect(
    val orderId: String,
    val payinId: String,
    val redirectUrl: String
) : g_2()
