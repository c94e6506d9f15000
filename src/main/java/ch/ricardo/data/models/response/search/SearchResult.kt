/*
 * Holds a search response. articles falls back to an empty list and onWishlist to false when
 * absent. totalCount and searchUniqueId must be present, and the remaining fields may be null.
 */
package ch.ricardo.data.models.response.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResult(
        val articles: List<Article> = emptyList(),
        @Json(name = "total_count") val totalCount: Int,
        @Json(name = "search_uid") val searchUniqueId: String,
        @Json(name = "saved_seller_search_id") val savedSellerSearchId: String?,
        @Json(name = "on_wishlist") val onWishlist: Boolean = false,
        val refinements: List<Refinement>?,
        @Json(name = "suggested_categories") val suggestedCategories: List<SuggestedCategory>?,
        val seller: SellerInfo?
)
