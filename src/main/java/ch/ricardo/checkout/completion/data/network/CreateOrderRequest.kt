/*
 * Carries the body for creating an order: buyer, offer, quantity and total price are required,
 * while delivery option, shipping address and transaction method may be null.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.checkout.common.data.order.TransactionMethod
import ch.ricardo.shared.data.models.request.address.ShippingAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import money2.Currency as Money

/**
 * Moshi codegen pairs this with CreateOrderRequestJsonAdapter, mapping each property to its
 * snake_case key.
 */
@JsonClass(generateAdapter = true)
data class CreateOrderRequest(
    @Json(name = "buyer_id") val userId: String,
    @Json(name = "offer_id") val offerId: String,
    val quantity: Int,
    @Json(name = "total_price") val price: Money,
    @Json(name = "delivery_option") val deliveryOption: ch.ricardo.shared.data.models.request.checkout.DeliveryOption?,
    @Json(name = "shipping_address") val shippingAddress: ShippingAddress?,
    @Json(name = "transaction_method") val transactionMethod: TransactionMethod?,
)
