package ch.ricardo.categories.data.request

import k70.Json
import k70.JsonClass

/**
 * Request body. All three fields are required, but attributes may be an empty list.
 */
@JsonClass(generateAdapter = true)
internal data class CategorySuggestionRequest(
    @Json(name = "title") val title: String,
    @Json(name = "product_type_key") val productTypeKey: String,
    @Json(name = "attributes") val attributes: List<SimplifiedAttribute>,
)
