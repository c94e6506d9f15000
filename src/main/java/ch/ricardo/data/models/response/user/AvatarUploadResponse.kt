/*
 * Holds the JSON avatar_url string as profilePictureUrl, read and written through Moshi.
 */
package ch.ricardo.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarUploadResponse(
    @Json(name = "avatar_url") val profilePictureUrl: String
)
