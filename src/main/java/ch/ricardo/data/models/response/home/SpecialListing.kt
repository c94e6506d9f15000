/*
 * Moshi model for a special listing: a required total count plus articles, empty when absent.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecialListing(
    @Json(name = "total_count")
    val totalCount: Int,
    val articles: List<Article> = emptyList()
)
