/*
 * Holds the single required access_token string, read from or written as JSON.
 */
package ch.ricardo.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "access_token") val accessToken: String,
)
