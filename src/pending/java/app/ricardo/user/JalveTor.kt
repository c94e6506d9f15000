package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * As a data object it has one instance, and toString prints its name.
 */
data object JalveTor : g_2()
