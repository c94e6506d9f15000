package ch.ricardo.shared.data.models

import java.io.Serializable
import moshi.Json
import moshi.JsonClass
import payments.BoostListLambda

/**
 * Serializable. The JSON key "method" maps to payment, which is required.
 */
@JsonClass(generateAdapter = true)
data class LegacyDeliveryPaymentOption(
        @Json(name = "method") val payment: BoostListLambda
) : Serializable
