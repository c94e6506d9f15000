/*
 * Bundles the optional query, the current SearchFilters, the chip list and the call-to-action
 * state into one value.
 */
package app.filters2

import app.search.results.SearchResultsAction
import ch.ricardo.shared.data.search.SearchFilters

data class FiltersContentState(
        val query: String?,
        val searchFilters: SearchFilters,
        val filters: List<FilterChip>,
        val ctaState: SearchResultsAction,
)
