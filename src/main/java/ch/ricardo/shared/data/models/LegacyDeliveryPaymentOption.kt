package ch.ricardo.shared.data.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ch.ricardo.shared.data.models.LegacyPayment as BoostListLambda

/**
 * Serializable. The JSON key "method" maps to payment, which is required.
 */
@JsonClass(generateAdapter = true)
data class LegacyDeliveryPaymentOption(
        @Json(name = "method") val payment: BoostListLambda
) : Serializable
