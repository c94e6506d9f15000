package ch.ricardo.lanberel.steps.pictures.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of the picture upload: the encoded picture, sent as "content".
 */
@JsonClass(generateAdapter = true)
data class PictureRequest(
    @Json(name = "content") val content: String,
)
