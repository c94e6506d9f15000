/*
 * Wraps the single required "id" of a save-search response as searchId.
 */
package ch.ricardo.data.models.response.cockpit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveSearchResponse(
    @Json(name = "id")
    val searchId: String
)
