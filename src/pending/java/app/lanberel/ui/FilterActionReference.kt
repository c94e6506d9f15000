/*
 * Wraps view-model actions as plain no-argument functions that can be passed wherever a callback
 * is expected.
 */
package app.lanberel.ui

import app.base.compose.launchInScope
import ch.ricardo.ui.searchResult.SearchResultViewModel

class FilterActionReference(private val viewModel: SummaryViewModel) : () -> Unit {
    override fun invoke() {
        // The submitting state is set before the submit coroutine is launched in the view model's
        // scope.
        viewModel.runIfEnabled(viewModel.stateFlow, SubmittingStateUpdate(0))
        viewModel.launchInScope(SubmitSummaryCoroutine(viewModel, null))
    }
}

internal class ClearFiltersActionReference(private val viewModel: SearchResultViewModel) : () -> Unit {
    override fun invoke() {
        // Filters are cleared first, then the clear is reported to analytics, and then the search
        // job is reset.
        viewModel.viewModelRunnable.searchFilters = viewModel.viewModelRunnable.searchFilters.clear()
        viewModel.searchResultAnalytics.onFiltersCleared()
        SearchResultViewModel.resetSearchJob(viewModel)
    }
}
