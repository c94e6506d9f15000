/*
 * A Serializable shipping option read from JSON through Moshi. The JSON keys are snake_case and
 * map onto the properties through @Json names. condition and label are nullable, as are packageId
 * and paymentOptions.
 */
package ch.ricardo.shared.data.models

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import java.io.Serializable
import money2.Currency as Money
import money.AmountUnit
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyShippingOption(
    @Json(name = "method_id") val methodId: Int,
    val condition: String?,
    @CurrencyFormat(
        format = AmountUnit.FRANCS
    ) @Json(name = "cost") val cost: Money,
    @Json(name = "is_cumulative_shipping") val isCumulativeShipping: Boolean,
    val label: String?,
    @Json(name = "package_id") val packageId: Int?,
    @Json(
            name = "payment_options"
    ) val paymentOptions: List<LegacyDeliveryPaymentOption>?
) : Serializable
