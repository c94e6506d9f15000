/*
 * Describes one delivery choice as JSON with snake_case keys. Cost is nullable and is read and
 * written in cents through the CurrencyFormat qualifier, while every other field is required.
 */
package ch.ricardo.shared.data.models.request.checkout

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money
import money.AmountUnit

@JsonClass(generateAdapter = true)
data class DeliveryOption(
    @Json(name = "method_id") val methodId: String,
    @Json(name = "cost_in_cents") @param:CurrencyFormat(AmountUnit.CENTS) val cost: Money?,
    @Json(name = "is_cumulative") val isCumulativeShipping: Boolean,
    @Json(name = "package_id") val packageId: String,
    val label: String,
)
