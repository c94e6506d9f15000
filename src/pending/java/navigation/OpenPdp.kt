package navigation

import androidx.datastore.preferences.protobuf.g_2

/**
 * Data class, so two instances with the same articleId are equal.
 */
data class OpenPdp(
    val articleId: String,
): g_2()
