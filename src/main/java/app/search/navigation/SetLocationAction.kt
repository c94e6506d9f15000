/*
 * Returns the view model's current filters with the given location and distance set, reading them
 * only when invoked.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.searchResult.SearchResultViewModel

class SetLocationAction(private val viewModel: SearchResultViewModel, private val location: String?, private val distance: String?) : () -> SearchFilters {
    override fun invoke(): SearchFilters {
        return viewModel.searchState.filters.setLocation(location, distance)
    }
}
