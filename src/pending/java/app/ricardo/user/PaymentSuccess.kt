package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Carries the full URL; no query values are extracted here.
 */
data class PaymentSuccess(val url: String) : g_2()
