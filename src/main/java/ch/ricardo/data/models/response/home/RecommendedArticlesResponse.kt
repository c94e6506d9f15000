/*
 * Moshi model for a recommended-articles response: article_id is required, title is nullable and
 * articles defaults to empty.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedArticlesResponse(
    val title: String?,
    @Json(name = "article_id")
    val articleId: String,
    var articles: List<Article> = emptyList()
)
