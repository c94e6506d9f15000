package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents an offer count for a specific category within a search
 */
@JsonClass(generateAdapter = true)
data class CategoryFacet(
	@Json(name = "category_id")
	val categoryId: String,
	@Json(name = "count")
	val offersCount: Int
)
