/*
 * Holds one search suggestion with its term and count, optionally tied to a category by name and
 * id.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Suggestion(
    val term: String,
    val count: Int,
    @Json(name = "category_name") val categoryName: String?,
    @Json(name = "category_id") val categoryId: String?
)
