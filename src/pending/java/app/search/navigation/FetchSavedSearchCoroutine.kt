package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel

object FetchSavedSearchCoroutine {

    /**
     * Loads a saved search and copies its query and filters into the search parameters.
     * Does nothing for a null or empty id.
     */
    suspend fun run(viewModel: SearchResultViewModel, savedSearchId: String?) {
        if (savedSearchId.isNullOrEmpty()) return
        val savedSearch = viewModel.savedSearchRepository.getSavedSearch(savedSearchId)
        val searchParams = viewModel.searchParams()
        searchParams.query = savedSearch.query
        searchParams.filters = savedSearch.filters
        // Only a non-empty query is posted to the text field. A saved search with filters alone
        // leaves the field as it is.
        if (viewModel.searchParams().query.isNotEmpty()) {
            viewModel.actions.post(SetQueryText(viewModel.searchParams().query))
        }
        // Set only once the load has finished. An early return or a throwing fetch leaves the flag
        // unchanged.
        viewModel.savedSearchLoaded = true
    }
}
