/*
 * Holds the total_count value and a list of articles that is empty when the JSON leaves it out.
 */
package ch.ricardo.data.models.response.cockpit

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchArticles(
    @Json(name = "total_count") val totalResults: Int,
    val articles: List<Article> = emptyList()
)
