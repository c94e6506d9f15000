/*
 * Holds autocomplete term and seller suggestions; each list defaults to empty when its JSON key is
 * missing.
 */
package ch.ricardo.shared.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AutocompleteResult(
    @Json(name = "suggestions")
    val termSuggestions: List<Suggestion> = emptyList(),
    @Json(name = "seller_suggestions")
    val sellerSuggestions: List<SellerInfo> = emptyList()
)
