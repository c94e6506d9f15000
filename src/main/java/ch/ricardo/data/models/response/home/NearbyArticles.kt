/*
 * Describes articles near a location: a required total count, an optional city and zip code, and
 * an article list that defaults to empty.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NearbyArticles(
    @Json(name = "total_count") val totalCount: Int,
    val city: String?,
    @Json(name = "zip_code") val zipCode: String?,
    val articles: List<Article> = listOf(),
)
