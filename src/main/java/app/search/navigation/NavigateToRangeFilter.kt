/*
 * Request to open the range filter with its UI model, query and filters.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel

internal data class NavigateToRangeFilter(val uiModel: FilterUiModel.Range, val query: String?, val filters: SearchFilters) :
    NavigationAction()
