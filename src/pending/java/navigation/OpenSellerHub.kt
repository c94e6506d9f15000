package navigation

import androidx.datastore.preferences.protobuf.g_2

/**
 * Holds no data, so one shared instance serves every use.
 */
object OpenSellerHub : g_2()
