package ch.ricardo.lanberel.base.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One chosen attribute of a listing: its id and key, the chosen value ids, and its type ("enum" or "numeric").
 */
@JsonClass(generateAdapter = true)
data class AttributeRequest(
    @Json(name = "id") val id: String,
    @Json(name = "key") val key: String,
    @Json(name = "values") val values: Set<String>,
    @Json(name = "type") val type: String,
)
