/*
 * Request body for a category suggestion: a title, a product type key and the listing's
 * attributes.
 */
package ch.ricardo.categories.data.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CategorySuggestionRequest(
    @Json(name = "title") val title: String,
    @Json(name = "product_type_key") val productTypeKey: String,
    @Json(name = "attributes") val attributes: List<SimplifiedAttribute>,
)
