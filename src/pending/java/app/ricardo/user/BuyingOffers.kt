package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Same shape as SellingOffers but a distinct type, so the two never compare equal.
 */
internal data class BuyingOffers(val url: String) : g_2()
