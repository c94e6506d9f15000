/*
 * Article reference of id, title and thumbnail URL, read from snake_case JSON keys.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFilter(
    @Json(name = "article_id")
    val id: String,
    val title: String,
    @Json(name = "thumbnail_url")
    val thumbnailUrl: String
)
