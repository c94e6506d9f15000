/*
 * Pairs a delivery option with its payment methods; a missing payment_options key yields an empty
 * list through the constructor default.
 */
package ch.ricardo.checkout.completion.data.network

import ch.ricardo.checkout.common.data.order.ComputePaymentMethod
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryMethod(
    @Json(name = "delivery_option") val deliveryOption: DeliveryOption,
    @Json(name = "payment_options") val paymentOptions: List<ComputePaymentMethod> = emptyList(),
)
