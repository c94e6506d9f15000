/*
 * Wraps the list of category facets; the list is null when categories_facet is absent or null.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryFacetResponse(
    @Json(name = "categories_facet")
    val categoriesFacet: List<CategoryFacet>?
)
