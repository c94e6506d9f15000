package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Article page target used when no priceOfferId is present.
 */
data class Pdp(val articleId: String) : g_2()
