package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Built only when priceOfferId is present and non-empty.
 */
data class PdpWithPriceOffer(val articleId: String, val priceOfferId: String) : g_2()
