/*
 * Request to open the location filter with its UI model, query and filters.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel

internal data class NavigateToLocationFilter(val uiModel: FilterUiModel.Location, val query: String?, val filters: SearchFilters) :
    NavigationAction()
