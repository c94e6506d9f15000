/*
 * Product attribute parsed from JSON, with the highlight key mapped onto isHighlighted.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attributes(
	val name: String,
	val type: String,
	val values: List<String>,
	@Json(name = "highlight")
	val isHighlighted: Boolean,
)
