/*
 * Holds one refinement's type and old value, plus a new value that may be null.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Refinement(
        val type: String,
        @Json(name = "old_value") val oldValue: String,
        @Json(name = "new_value") val newValue: String?
)
