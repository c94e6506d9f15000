/*
 * Two feedback flags decoded from JSON, each false when its key is absent.
 */
package ch.ricardo.shared.data.models.response.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeqFeedback(
    @Json(name = "bidding") val bidding: Boolean = false,
    @Json(name = "listing") val listing: Boolean = false
)
