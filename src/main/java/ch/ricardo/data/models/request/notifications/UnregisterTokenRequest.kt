/*
 * Holds the user id and device id, which Moshi maps to user_id and device_id.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnregisterTokenRequest(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "device_id") val deviceId: String,
)
