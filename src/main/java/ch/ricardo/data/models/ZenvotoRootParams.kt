/*
 * Holds an optional ZenvotoContent found under the single-letter JSON key u.
 */
package ch.ricardo.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvotoRootParams(
    @Json(name = "u")
    val content: ZenvotoContent?
)
