package app.search.navigation

import app.filters2.FilterChip
import suggestion.FilterSuggestion

/**
 * Both lists default to empty, so a fresh state shows no chips or suggestions.
 */
data class FilterState(
    val selectedFilters: List<FilterChip> = emptyList(),
    val suggestions: List<FilterSuggestion> = emptyList()
)
