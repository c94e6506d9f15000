package ch.ricardo.lanberel.base.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A picture already uploaded, named by its id.
 */
@JsonClass(generateAdapter = true)
internal data class UploadedImage(
    @Json(name = "id") val id: String,
)
