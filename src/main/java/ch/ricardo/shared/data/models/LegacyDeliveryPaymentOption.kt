/*
 * A Serializable model that holds one LegacyPayment, read from and written to the JSON key
 * "method".
 */
package ch.ricardo.shared.data.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyDeliveryPaymentOption(
        @Json(name = "method") val payment: LegacyPayment
) : Serializable
