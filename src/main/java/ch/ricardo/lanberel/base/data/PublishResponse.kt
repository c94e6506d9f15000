/*
 * Parses a JSON response whose article_id key Moshi maps onto the id property.
 */
package ch.ricardo.lanberel.base.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishResponse(
    @Json(name = "article_id") val id: String
)
