/*
 * Holds a picture's remote key and thumbnail URL, read from the JSON fields "id" and
 * "thumbnail_url".
 */
package ch.ricardo.lanberel.steps.pictures.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PictureResponse(
    @Json(name = "id")
    val remoteKey: String,
    @Json(name = "thumbnail_url")
    val thumbnailUrl: String,
)
