/*
 * Wraps the categories_facet list, which stays null when missing from the JSON.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFacetResponse(
        @Json(name = "categories_facet") val categoriesFacet: List<CategoryFacet>?
)
