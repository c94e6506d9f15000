/*
 * Replaces the search filters with the given values selected for a filter type, then resets the
 * search job.
 */
package app.search.navigation

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel

class SelectFilterValuesHandler(private val viewModel: SearchResultViewModel) : (FilterType, List<String>) -> Unit {
    override fun invoke(filterType: FilterType, selectedValues: List<String>) {
        // A NumberFormatException leaves the filters unchanged and skips the reset; other
        // exceptions propagate.
        try {
            viewModel.searchState.filters = viewModel.filterMapper.applyListSelection(viewModel.searchState.filters, filterType, selectedValues)
            viewModel.resetSearchJob()
        } catch (e: NumberFormatException) {
            viewModel.handleException(e)
        }
    }

}
