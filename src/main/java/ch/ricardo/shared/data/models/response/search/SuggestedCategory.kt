/*
 * Holds one category suggested in a search response, with its JSON key names mapped for Moshi.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedCategory(
    @Json(name = "category_id") val id: String,
    @Json(name = "category_name") val name: String,
    val count: Int
)
