/*
 * Describes one saved search read from JSON: id, owner, search parameters, title, the "search"
 * object and email flag, all required, non-null and without defaults.
 */
package ch.ricardo.data.models.response.cockpit

import ch.ricardo.shared.data.models.request.search.SearchParams
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedSearchesResponse(
    @Json(name = "id")
    val searchId: String,
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "params")
    val searchParams: SearchParams,
    @Json(name = "title")
    val title: String,
    @Json(name = "search")
    val searchArticles: SearchArticles,
    @Json(name = "email_notification")
    val isEmailOn: Boolean
)
