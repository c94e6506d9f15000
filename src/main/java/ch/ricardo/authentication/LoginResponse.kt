/*
 * Holds four string values and a numeric customer_id, each required and non-null, mapped to
 * snake_case JSON keys such as access_token.
 */
package ch.ricardo.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "id_token") val identityToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "customer_id") val customerId: Long,
)
