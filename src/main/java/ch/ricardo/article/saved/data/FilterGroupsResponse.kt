/*
 * Moshi model for a response holding two required, non-null filter lists: status and categories.
 */
package ch.ricardo.article.saved.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterGroupsResponse(
    @Json(name = "status") val status: List<FilterResponse>,
    @Json(name = "categories") val categories: List<FilterResponse>
)
