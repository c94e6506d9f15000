/*
 * A changed value: a required name and old_value, plus a new_value that may be absent or null.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefinementValue(
    val name: String,
    @Json(name = "old_value")
    val oldValue: String,
    @Json(name = "new_value")
    val newValue: String?
)
