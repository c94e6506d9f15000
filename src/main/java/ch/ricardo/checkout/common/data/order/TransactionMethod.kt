/*
 * Wraps one required PaymentSecurityLevel, read from and written to the JSON key type.
 */
package ch.ricardo.checkout.common.data.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.checkout.order.PaymentSecurityLevel

@JsonClass(generateAdapter = true)
data class TransactionMethod(
    @Json(name = "type") val type: PaymentSecurityLevel,
)
