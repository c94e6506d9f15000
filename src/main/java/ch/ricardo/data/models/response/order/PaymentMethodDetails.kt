/*
 * Holds one payment method, read from the JSON key name as a PaymentOption.
 */
package ch.ricardo.data.models.response.order

import payment.PaymentOption
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodDetails(
    @Json(name = "name") val paymentOption: PaymentOption
)
