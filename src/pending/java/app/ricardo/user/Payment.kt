package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2

/**
 * orderId is buyNowId if present, else orderId from the query.
 */
data class Payment(val orderId: String) : g_2()
