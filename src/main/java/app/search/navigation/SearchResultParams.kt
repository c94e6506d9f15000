/*
 * Mutable holder for one search's inputs: query, wishlist flag, ids, filters, suggestions,
 * attributes and article filter. Every property is a var with a default, so a no-argument instance
 * is valid and fields can change in place.
 */
package app.search.navigation

import app.filter3.ArticleFilterUiModel
import ch.ricardo.shared.data.models.response.search.SuggestedFilter
import ch.ricardo.shared.data.search.AttributeFilter
import ch.ricardo.shared.data.search.SearchFilters

data class SearchResultParams(
    var query: String = "",
    var onWishList: Boolean = false,
    var searchId: String? = null,
    var searchUniqueId: String = "",
    var filters: SearchFilters = SearchFilters(),
    var suggestedFilters: List<SuggestedFilter> = listOf(),
    var attributes: List<AttributeFilter>? = null,
    var articleFilter: ArticleFilterUiModel? = null
)
