package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * As a data object there is a single instance, and its toString prints the name AccountSection.
 */
internal data object AccountSection : g_2()
