/*
 * Category suggestion. The id and name map to category_id and category_name, and count keeps its
 * own name as its key.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedCategory(
    @Json(name = "category_id")
    val id: String,
    @Json(name = "category_name")
    val name: String,
    val count: Int,
)
