/*
 * A navigation request for a results page in which every field is optional and the origin defaults
 * to SearchFlow; searchWithFilters builds it with AutocompleteResult.
 */
package search.state

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultOrigin

data class NavigateToSearchResult(
    val query: String? = null,
    val searchId: String? = null,
    val userOrigin: SearchResultOrigin = SearchResultOrigin.SearchFlow,
    val filters: SearchFilters? = null,
) : SearchNavigation()
