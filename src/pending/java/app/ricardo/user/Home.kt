package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Returned for URLs matching hostPattern and no earlier branch.
 */
data object Home : g_2()
