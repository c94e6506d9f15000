/*
 * Request to open the multi-select filter with its UI model, query and filters.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterUiModel

internal data class NavigateToMultiSelection(val uiModel: FilterUiModel.MultiSelect, val query: String?, val filters: SearchFilters) :
    NavigationAction()
