/*
 * Request body that Moshi writes as JSON: only clientId must be given, while authenticator types
 * and out-of-band channels default to one-item lists.
 */
package ch.ricardo.authentication.mfa.data.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MFARequest(
    @param:Json(name = "client_id")
    val clientId: String,
    @param:Json(name = "authenticator_types")
    val authenticatorTypes: List<String> = listOf("oob"),
    @param:Json(name = "oob_channels")
    val oobChannels: List<String> = listOf("auth0")
)
