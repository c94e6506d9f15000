/*
 * Search term suggestion with a hit count and an optional category, whose name and id may each be
 * null.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Suggestion(
    val term: String,
    val count: Int,
    @Json(name = "category_name")
    val categoryName: String?,
    @Json(name = "category_id")
    val categoryId: String?,
)
