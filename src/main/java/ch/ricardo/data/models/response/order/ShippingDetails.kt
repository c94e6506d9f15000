/*
 * Describes an order's shipping method, with its id, price, localized name, description and
 * shipping address, mapped to JSON keys for Moshi.
 */
package ch.ricardo.data.models.response.order

import ch.ricardo.shared.api.util.adapters.CurrencyFormat
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money.AmountUnit
import money2.Currency as Money

/**
 * Unlike BoughtArticle, price carries CurrencyFormat(CENTS), so it is read through a differently
 * qualified Money adapter.
 */
@JsonClass(generateAdapter = true)
data class ShippingDetails(
    @Json(name = "method_id") val type: Int,
    @CurrencyFormat(AmountUnit.CENTS) @Json(name = "price") val price: Money,
    @Json(name = "method_name") val localizedName: String,
    val description: String,
    @Json(name = "shipping_address") val address: ShippingAddress
)
