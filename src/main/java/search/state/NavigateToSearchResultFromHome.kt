/*
 * A navigation request for results started from home: the origin defaults to Home, and filters has
 * no default, so callers must pass it, even as null.
 */
package search.state

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin

data class NavigateToSearchResultFromHome(
    val query: String? = null,
    val userOrigin: SearchResultOrigin = SearchResultOrigin.Home,
    val filters: SearchFilters?,
) : SearchNavigation()
