/*
 * Holds an order id and two required payment flags parsed from JSON.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderStatus(
    @Json(name = "order_id") val orderId: String,
    @Json(name = "has_paid") val hasPaid: Boolean,
    @Json(name = "is_secured") val isSecured: Boolean,
)
