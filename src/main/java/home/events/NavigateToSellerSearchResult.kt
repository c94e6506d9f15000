/*
 * A navigation event for a seller's results, with data-class equality on the nickname and the
 * filters.
 */
package home.events

import ch.ricardo.shared.data.search.SearchFilters

data class NavigateToSellerSearchResult(
    val nickname: String,
    val searchFilters: SearchFilters
) : NavigationEvent()
