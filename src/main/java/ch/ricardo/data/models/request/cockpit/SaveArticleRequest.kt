/*
 * Holds the article identifier sent as a JSON string under article_id.
 */
package ch.ricardo.data.models.request.cockpit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveArticleRequest(
  @Json(name = "article_id") val articleId: String,
)
