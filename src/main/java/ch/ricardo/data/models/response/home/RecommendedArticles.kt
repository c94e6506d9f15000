/*
 * Pairs an optional title with a list of articles that defaults to empty.
 */
package ch.ricardo.data.models.response.home

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedArticles(

    val title: String?,
    var articles: List<Article> = emptyList()
)
