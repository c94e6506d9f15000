/*
 * Describes an order request in JSON form. Buyer, offer, quantity and total_price are required,
 * while delivery_option and shipping_address may be null. BigDecimal keeps the price exact.
 */
package ch.ricardo.shared.data.models.request.checkout

import ch.ricardo.shared.data.models.request.address.ShippingAddress

import java.math.BigDecimal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderRequest(
    @Json(name = "buyer_id") val userId: String,
    @Json(name = "offer_id") val offerId: String,
    val quantity: Int,
    @Json(name = "total_price") val price: BigDecimal,
    @Json(name = "delivery_option") val deliveryOption: DeliveryOption?,
    @Json(name = "shipping_address") val shippingAddress: ShippingAddress?,
)
