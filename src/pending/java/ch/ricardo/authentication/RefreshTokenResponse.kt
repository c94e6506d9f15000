package ch.ricardo.authentication

import k70.Json
import k70.JsonClass

/**
 * Holds only the access token, which must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenResponse(
    @Json(name = "access_token") val accessToken: String,
)
