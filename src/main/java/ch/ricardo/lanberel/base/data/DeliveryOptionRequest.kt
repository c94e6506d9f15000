package ch.ricardo.lanberel.base.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One delivery option of a listing: its key and its price in cents (0 for pick-up).
 */
@JsonClass(generateAdapter = true)
data class DeliveryOptionRequest(
    @Json(name = "key") val key: String,
    @Json(name = "price") val price: Long,
)
