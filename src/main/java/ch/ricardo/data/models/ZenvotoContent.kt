/*
 * Wraps a single deeplink string read from the JSON key deeplink.
 */
package ch.ricardo.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvotoContent(
    @Json(name = "deeplink")
    val deeplink: String
)
