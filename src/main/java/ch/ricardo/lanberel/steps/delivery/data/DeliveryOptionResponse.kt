/*
 * One delivery option as read from JSON: six required fields, plus an optional thickness that
 * becomes null when its key is absent.
 */
package ch.ricardo.lanberel.steps.delivery.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DeliveryOptionResponse(
    @Json(name = "label") val label: String,
    @Json(name = "type") val type: String,
    @Json(name = "weight") val weight: String,
    @Json(name = "size") val size: String,
    @Json(name = "price") val price: Long,
    @Json(name = "priority") val priority: String,
    @Json(name = "thickness") val thickness: String? = null,
)
