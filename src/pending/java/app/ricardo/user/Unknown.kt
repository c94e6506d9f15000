package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Carries no data, and every reference points to the same single instance.
 */
internal data object Unknown : g_2()
