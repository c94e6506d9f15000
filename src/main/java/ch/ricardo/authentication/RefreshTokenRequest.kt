/*
 * Holds the single required refresh_token string, read from or written as JSON.
 */
package ch.ricardo.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refresh_token") val refreshToken: String,
)
