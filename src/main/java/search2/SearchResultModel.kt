/*
 * Holds one mapped search result: converted articles and refinement, plus filters, facets and
 * seller info kept as response types.
 */
package search2

import app.article2.ArticleModel
import ch.ricardo.shared.data.models.response.search.ArticleFilter
import ch.ricardo.shared.data.models.response.search.RegularFacet
import ch.ricardo.shared.data.models.response.search.SellerInfo
import ch.ricardo.shared.data.models.response.search.SuggestedFilter
import ch.ricardo.shared.data.search.AttributeFilter

/**
 * regularFacets, attributes, refinement and seller may be null, while suggestedFilters and
 * articleFilters may not. totalCount is copied from the response, not taken from the articles list
 * size.
 */
data class SearchResultModel(
    val articles: List<ArticleModel>,
    val totalCount: Int,
    val searchUniqueId: String,
    val savedSellerSearchId: String?,
    val savedSearchId: String?,
    val onWishlist: Boolean,
    val refinement: RefinementModel?,
    val suggestedFilters: List<SuggestedFilter>,
    val regularFacets: List<RegularFacet>?,
    val attributes: List<AttributeFilter>?,
    val articleFilters: List<ArticleFilter>,
    val seller: SellerInfo?,
    val verticalDisplay: Boolean
)
