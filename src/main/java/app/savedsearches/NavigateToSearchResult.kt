/*
 * Navigation event opening search results; the query, filters and search id may each be null.
 */
package app.savedsearches

import ch.ricardo.shared.data.search.SearchFilters

data class NavigateToSearchResult(
    val query: String?,
    val filters: SearchFilters?,
    val searchId: String?,
) : SavedSearchesNavigation()
