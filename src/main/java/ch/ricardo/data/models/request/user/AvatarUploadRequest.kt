/*
 * Wraps one string, content, as a JSON body through a Moshi-generated adapter.
 */
package ch.ricardo.data.models.request.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarUploadRequest(
    val content: String
)
