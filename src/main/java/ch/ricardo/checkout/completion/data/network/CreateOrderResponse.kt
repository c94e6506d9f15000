/*
 * Models the create-order reply. Only order_id is required: legacy_order_id defaults to an empty
 * string, and delta_revenue_fee defaults to zero and is read in the CENTS currency format.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money
import money.AmountUnit

@JsonClass(generateAdapter = true)
data class CreateOrderResponse(
    @Json(name = "order_id") val orderId: String,
    @Json(name = "legacy_order_id") val legacyOrderId: String = "",
    @CurrencyFormat(format = AmountUnit.CENTS)
    @Json(name = "delta_revenue_fee") val deltaRevenueFee: Money = Money.ZERO,
)
