/*
 * Navigation action that carries the search filters to return with.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters

internal data class GoBack(val filters: SearchFilters) : NavigationAction()
