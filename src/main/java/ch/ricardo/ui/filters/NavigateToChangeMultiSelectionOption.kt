/*
 * Navigation event that opens a multi-select option editor with its model, query and current
 * filters.
 */
package ch.ricardo.ui.filters

import app.filters2.FiltersNavigationEvent
import ch.ricardo.shared.data.search.SearchFilters

data class NavigateToChangeMultiSelectionOption(
    val uiModel: FilterUiModel.MultiSelect,
    val query: String?,
    val filters: SearchFilters,
) : FiltersNavigationEvent()
