/*
 * Moshi model for a single filter option with an id, a label and a count, all required.
 */
package ch.ricardo.article.saved.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterResponse(
    @Json(name = "id") val id: String,
    @Json(name = "label") val label: String,
    @Json(name = "count") val count: Int
)
