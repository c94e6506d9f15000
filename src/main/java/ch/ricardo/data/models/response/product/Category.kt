/*
 * Product category read from JSON, with its id taken from the key category_id.
 */
package ch.ricardo.data.models.response.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
	@Json(name = "category_id")
	val categoryId: String,
	val name: String,
)
