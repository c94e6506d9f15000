/*
 * Wraps the recommended_articles JSON list as similarArticles, defaulting to an empty list when
 * the key is absent.
 */
package ch.ricardo.shared.data.models.response.product

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimilarArticles(
    @Json(name = "recommended_articles")
    val similarArticles: List<Article> = emptyList(),
)
