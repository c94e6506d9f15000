/*
 * Carries the order a buyer submits for an offer, serialized with snake_case keys. The delivery
 * option and shipping address are nullable, while the ids, quantity and total price are required.
 */
package ch.ricardo.data.models.request.checkout

import ch.ricardo.data.models.request.address.ShippingAddress

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class CreateOrderRequest(
    @Json(name = "buyer_id")
    val userId: String,
    @Json(name = "offer_id")
    val offerId: String,
    val quantity: Int,
    @Json(name = "total_price")
    val price: BigDecimal,
    @Json(name = "delivery_option")
    val deliveryOption: DeliveryOption?,
    @Json(name = "shipping_address")
    val shippingAddress: ShippingAddress?,
)
