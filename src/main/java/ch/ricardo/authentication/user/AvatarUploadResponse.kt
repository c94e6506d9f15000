/*
 * Maps the JSON key avatar_url to the Kotlin property profilePictureUrl.
 */
package ch.ricardo.authentication.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarUploadResponse(
    @Json(name = "avatar_url")
    val profilePictureUrl: String
)
