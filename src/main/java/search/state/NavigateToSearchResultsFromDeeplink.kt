/*
 * A navigation request for results opened by a deep link: query and filters have no defaults, and
 * the origin defaults to Deeplink.
 */
package search.state

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin

data class NavigateToSearchResultsFromDeeplink(
    val query: String?,
    val userOrigin: SearchResultOrigin = SearchResultOrigin.Deeplink,
    val filters: SearchFilters?,
) : SearchNavigation()
