/*
 * Navigation event that opens the location filter editor with its model, query and current
 * filters.
 */
package ch.ricardo.ui.filters

import app.filters2.FiltersNavigationEvent
import ch.ricardo.shared.data.search.SearchFilters

data class NavigateToChangeLocationFilter(
    val uiModel: FilterUiModel.Location,
    val query: String?,
    val filters: SearchFilters,
) : FiltersNavigationEvent()
