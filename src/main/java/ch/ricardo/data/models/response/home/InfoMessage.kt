/*
 * Holds a notice with a required title, message and integer version, plus an optional
 * call-to-action.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoMessage(
    @Json(name = "title") val title: String,
    @Json(name = "message") val message: String,
    @Json(name = "version") val version: Int,
    @Json(name = "call_to_action") val ctaInformation: CTAInformation?,
)
