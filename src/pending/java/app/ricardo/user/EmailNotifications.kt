package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * There is one shared instance, so == and === give the same result here.
 */
internal data object EmailNotifications : g_2()
