/*
 * Holds one delivery choice read from JSON, with each property mapped to a snake_case key through
 * @Json. All eight properties are non-null and have no defaults, so DeliveryOptionJsonAdapter
 * rejects any input that lacks one of them.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

@JsonClass(generateAdapter = true)
data class DeliveryOption(
    @Json(name = "label")
    val label: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "legacy_delivery_id")
    val legacyDeliveryId: Int,
    @Json(name = "legacy_package_id")
    val legacyPackageId: Int,
    @Json(name = "weight")
    val weight: String,
    @Json(name = "priority")
    val priority: String,
    @CurrencyFormat(AmountUnit.CENTS)
    @Json(name = "price")
    val price: Money,
    @Json(name = "shipment_time")
    val shipmentTime: String
)
