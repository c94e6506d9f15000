/*
 * Holds a checkout order response: the order id is required, while the legacy id and revenue fee
 * fall back to defaults.
 */
package ch.ricardo.data.models.response.checkout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Order(
    @Json(name = "order_id") val orderId: String,
    @Json(name = "legacy_order_id") val legacyOrderId: String = "",
    @Json(name = "delta_revenue_fee") val deltaRevenueFee: BigDecimal = BigDecimal.ZERO
)
