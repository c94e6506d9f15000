/*
 * Holds a call-to-action's title and URL, both required strings, for JSON reading and writing.
 */
package ch.ricardo.data.models.response.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CTAInformation(
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String,
)
