/*
 * Models one saved image for Moshi and maps each property to its snake_case JSON key; only uuid
 * and status must be present and non-null.
 */
package ch.ricardo.lanberel.save.data

import calsario.ImageUploadState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageSave(
  @Json(name = "local_file") val localFile: String?,
  @Json(name = "remote_key") val remoteKey: String?,
  @Json(name = "thumbnail_url") val thumbnailUrl: String?,
  @Json(name = "uuid") val localUUID: String,
  @Json(name = "uri") val uri: String?,
  @Json(name = "status") val status: ImageUploadState,
)
