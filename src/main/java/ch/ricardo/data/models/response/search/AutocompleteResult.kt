package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Autocomplete result
 */
@JsonClass(generateAdapter = true)
data class AutocompleteResult(
    @Json(name = "suggestions")
    val termSuggestions: List<Suggestion> = emptyList(),

    @Json(name = "seller_suggestions")
    val sellerSuggestions: List<SellerInfo> = emptyList()
)
