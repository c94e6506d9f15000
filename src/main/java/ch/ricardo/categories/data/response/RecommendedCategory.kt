/*
 * Holds one recommended category with its root category and ancestor ids, read from snake_case
 * JSON keys.
 */
package ch.ricardo.categories.data.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedCategory(
    @Json(name = "recommended_category_id") val id: String,
    @Json(name = "recommended_category_name") val name: String,
    @Json(name = "root_category_id") val rootId: String,
    @Json(name = "root_category_name") val rootName: String,
    @Json(name = "category_ancestors") val parentIds: List<String> = emptyList(),
)
