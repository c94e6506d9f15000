/*
 * Request body holding a refresh token, serialized under the JSON key refresh_token.
 */
package ch.ricardo.data.models.request.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refresh_token")
    val refreshToken: String,
)
