/*
 * Describes one delivery choice for an order. Only the cost may be null, and the cumulative flag
 * must be present as a boolean.
 */
package ch.ricardo.data.models.request.checkout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryOption(
    @Json(name = "method_id")
    val methodId: String,
    @Json(name = "cost_in_cents")
    val cost: Int?,
    @Json(name = "is_cumulative")
    val isCumulativeShipping: Boolean,
    @Json(name = "package_id")
    val packageId: String,
    val label: String
)
