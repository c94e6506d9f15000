/*
 * Holds one token string, written to JSON under the key token by Moshi.
 */
package ch.ricardo.data.models.request.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmEmailRequest(
    val token: String
)
