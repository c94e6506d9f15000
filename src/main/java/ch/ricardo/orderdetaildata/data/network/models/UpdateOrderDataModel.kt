/*
 * Holds four optional order fields, payment method and payment, delivery and shipping status, each
 * mapped to a snake_case JSON key and defaulting to null.
 */
package ch.ricardo.orderdetaildata.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateOrderDataModel(
  @Json(name = "payment_method")
  val paymentMethod: String? = null,
  @Json(name = "payment_status")
  val paymentStatus: String? = null,
  @Json(name = "delivery_status")
  val deliveryStatus: String? = null,
  @Json(name = "shipping_status")
  val shippingStatus: String? = null,
)
