/*
 * JSON body with one string field, token.
 */
package ch.ricardo.authentication.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmEmailRequest(
    val token: String
)
