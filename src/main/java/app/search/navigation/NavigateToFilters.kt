/*
 * Navigation action that opens filters, carrying a SearchFilters value.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters

internal data class NavigateToFilters(val filters: SearchFilters) : NavigationAction()
