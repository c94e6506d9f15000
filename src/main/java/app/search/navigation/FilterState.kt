/*
 * Holds the selected filter chips and the suggested filters, both empty by default.
 */
package app.search.navigation

import app.filters2.FilterChip
import ch.ricardo.shared.data.models.response.search.SuggestedFilter

data class FilterState(
    val selectedFilters: List<FilterChip> = emptyList(),
    val suggestions: List<SuggestedFilter> = emptyList()
)
