package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Two instances are equal exactly when their url strings are equal.
 */
internal data class SellingFees(val url: String) : g_2()
