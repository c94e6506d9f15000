package ch.ricardo.shared.data.models.request.checkout

import ch.ricardo.shared.data.models.request.address.ShippingAddress

import java.math.BigDecimal

import zx.p_2
import zx.u_2

/**
 * Only delivery_option and shipping_address may be null or absent; the adapter requires the other
 * four.
 */
@u_2(generateAdapter = true)
data class CreateOrderRequest(
    @p_2(name = "buyer_id") val userId: String,
    @p_2(name = "offer_id") val offerId: String,
    val quantity: Int,
    @p_2(name = "total_price") val price: BigDecimal,
    @p_2(name = "delivery_option") val deliveryOption: DeliveryOption?,
    @p_2(name = "shipping_address") val shippingAddress: ShippingAddress?,
)
