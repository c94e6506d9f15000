/*
 * Marks the top bar as loading, then fetches a result page. For each page the flow emits, it runs
 * PageLoadedTask on the view model's dispatcher.
 */
package app.search.navigation

import ch.ricardo.ui.searchResult.SearchResultViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import searchpaging.ResultPage

object FetchNextPageCoroutine {

    private fun nextPageCollector(viewModel: SearchResultViewModel) = FlowCollector<ResultPage> { result ->
        withContext(viewModel.dispatcher, PageLoadedTask(viewModel, result))
    }

    suspend fun run(viewModel: SearchResultViewModel, pageSize: Int) {
        // The loop retries until compareAndSet wins, so a concurrent update is not lost. A null
        // loading state stays null and gets no flag.
        do {
            val uiState = viewModel.uiState
            val value = uiState.value
        } while (!uiState.compareAndSet(value, value.copy(loading = value.loading?.copy(topBarLoading = true))))
        val query = viewModel.searchParams().query
        // The requested index is one below the page value. For example, a page value of 3 requests
        // page 2.
        val page = viewModel.page.value - 1
        val searchFilters = viewModel.searchParams().filters
        viewModel.searchRepository.fetchPage(query, searchFilters, page, pageSize)
            .collect(nextPageCollector(viewModel))
    }
}
