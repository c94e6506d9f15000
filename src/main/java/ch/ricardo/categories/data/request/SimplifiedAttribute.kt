/*
 * Holds one attribute of a suggestion request: its key, its type and its distinct string values.
 */
package ch.ricardo.categories.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SimplifiedAttribute(
    @Json(name = "key") val key: String,
    @Json(name = "type") val type: String,
    @Json(name = "values") val values: Set<String>,
)
