package ch.ricardo.authentication

import k70.Json
import k70.JsonClass

/**
 * Body with a single refresh_token key, whose value may not be null.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    @Json(name = "refresh_token") val refreshToken: String,
)
