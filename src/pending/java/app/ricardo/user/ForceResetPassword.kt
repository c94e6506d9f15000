package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * Returned when a URL matches the password reset info pattern.
 */
data object ForceResetPassword : g_2()
