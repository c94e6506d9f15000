/*
 * JSON body with one string field, content.
 */
package ch.ricardo.authentication.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarUploadRequest(
    val content: String
)
