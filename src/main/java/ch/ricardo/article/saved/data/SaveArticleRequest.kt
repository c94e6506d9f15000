/*
 * Moshi model for the request body that names one article by article_id.
 */
package ch.ricardo.article.saved.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveArticleRequest(
    @Json(name = "article_id") val articleId: String
)
