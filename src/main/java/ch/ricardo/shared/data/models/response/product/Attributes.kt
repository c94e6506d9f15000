/*
 * Models one product attribute parsed from JSON, mapping the "highlight" key onto the
 * isHighlighted flag.
 */
package ch.ricardo.shared.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attributes(
    val name: String,
    val type: String,
    val values: List<String>,
    @Json(name = "highlight") val isHighlighted: Boolean,
)
