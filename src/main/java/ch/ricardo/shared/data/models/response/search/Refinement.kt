/*
 * One refinement step: a required type and total_count, plus changed values and articles that
 * default to empty lists when absent.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Refinement(
    val type: String,
    @Json(name = "changed_values")
    val changedValues: List<RefinementValue> = emptyList(),
    val articles: List<Article> = emptyList(),
    @Json(name = "total_count")
    val totalCount: Int
)
