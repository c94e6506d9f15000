package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Returned for URLs matching listPattern; carries no data.
 */
data object Listing : g_2()
