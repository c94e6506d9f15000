/*
 * Wraps a single TransactionType, read from and written to the JSON key type.
 */
package ch.ricardo.checkout.completion.data.network

import payment.TransactionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionMethod(
    @Json(name = "type")
    val type: TransactionType,
)
