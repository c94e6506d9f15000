/*
 * Holds a user id, device id, push token and application id, which Moshi maps to snake_case keys,
 * except token, which keeps its name.
 */
package ch.ricardo.data.models.request.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterTokenRequest(
    @Json(name = "user_id") val userId: Int,
    @Json(name = "device_id") val deviceId: String,
    val token: String,
    @Json(name = "application_id") val applicationId: String,
)
