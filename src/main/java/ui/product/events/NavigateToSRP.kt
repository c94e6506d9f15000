/*
 * Navigation event that opens search results using the given filters.
 */
package ui.product.events

import ch.ricardo.shared.data.search.SearchFilters

data class NavigateToSRP(val searchFilters: SearchFilters) : NavigationEvent()
