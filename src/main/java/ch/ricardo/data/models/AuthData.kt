/*
 * Holds the three session tokens and a customer id exchanged as JSON; customerId defaults to 0
 * when absent.
 */
package ch.ricardo.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthData(
    @Json(name = "access_token") var accessToken: String,
    @Json(name = "identity_token") var identityToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "customer_id") val customerId: Long = 0,
)
