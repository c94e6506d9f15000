package ch.ricardo.shared.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * AuthData.kt. Data object representing client authentication data.
 *
 * This object contains the _access_, _identity_ and _refresh_ tokens
 * as well as the _customer id_.
 */
@JsonClass(generateAdapter = true)
data class AuthData(
    @Json(name = "access_token")
    val accessToken: String,

    @Json(name = "identity_token")
    val identityToken: String,

    @Json(name = "refresh_token")
    val refreshToken: String,

    @Json(name = "customer_id")
    val customerId: Long = 0
)
