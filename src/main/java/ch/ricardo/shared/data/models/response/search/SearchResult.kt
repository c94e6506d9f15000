/*
 * Describes one search response: articles, total count, ids, wishlist state, refinement, filters,
 * facets and seller details, each mapped from a snake_case JSON key through its @Json name.
 */
package ch.ricardo.shared.data.models.response.search

import ch.ricardo.shared.data.search.AttributeFilter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parameters with defaults may be absent from the JSON and take their default, while nullable ones
 * without a default become null when absent.
 */
@JsonClass(generateAdapter = true)
data class SearchResult(
    val articles: List<Article> = emptyList(),
    @Json(name = "total_count")
    val totalCount: Int,
    @Json(name = "search_uid")
    val searchUniqueId: String,
    @Json(name = "saved_seller_search_id")
    val savedSellerSearchId: String?,
    @Json(name = "saved_search_id")
    val savedSearchId: String?,
    @Json(name = "on_wishlist")
    val onWishlist: Boolean = false,
    @Json(name = "suggested_refinement")
    val refinement: Refinement?,
    @Json(name = "suggested_filters")
    val suggestedFilters: List<SuggestedFilter> = emptyList(),
    @Json(name = "regular_facets")
    val regularFacets: List<RegularFacet>?,
    val attributes: List<AttributeFilter>?,
    @Json(name = "article_filters")
    val articleFilters: List<ArticleFilter> = emptyList(),
    val seller: SellerInfo?,
    @Json(name = "vertical_display")
    val verticalDisplay: Boolean
)
