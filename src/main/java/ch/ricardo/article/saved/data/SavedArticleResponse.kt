/*
 * Moshi model for one page of saved articles, with the page number, page size and total count, all
 * required.
 */
package ch.ricardo.article.saved.data

import ch.ricardo.shared.data.models.response.search.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedArticleResponse(
    @Json(name = "saved_articles") val articles: List<Article>,
    @Json(name = "page") val page: Int,
    @Json(name = "page_size") val pageSize: Int,
    @Json(name = "total_count") val totalCount: Int
)
