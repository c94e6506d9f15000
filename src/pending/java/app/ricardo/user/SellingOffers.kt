package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * The url is stored exactly as given, with no format check at construction.
 */
internal data class SellingOffers(val url: String) : g_2()
