/*
 * Runs a search with the view model's query and filters, then feeds each result into
 * SearchResultsEmitter, which updates the view state.
 */
package app.filters2

import ch.ricardo.ui.filters.FiltersViewModel

class RetrieveSearchResults(
    private val viewModel: FiltersViewModel
) {
    suspend operator fun invoke() {
        val query = viewModel.args.query.orEmpty()
        // A missing query is searched as an empty string; page and page size are both 0, and
        // downstream only attributes and totalCount are read.
        val searchResult = viewModel.searchRepository.search(
            query = query,
            page = 0,
            pageSize = 0,
            filters = viewModel.currentState().searchFilters,
            withSuggestions = true
        )

        searchResult.collect(
            SearchResultsEmitter(
                viewModel
            )
        )
    }
}
