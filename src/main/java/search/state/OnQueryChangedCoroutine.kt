/*
 * Debounces query changes, then replaces the running search job with a recent-searches load for an
 * empty query or a suggestions fetch for any other text.
 */
package search.state

import app.base.compose.launchWithDefaultHandler
import kotlinx.coroutines.delay

class OnQueryChangedCoroutine(private val viewModel: SearchViewModel, private val query: String) {

    suspend fun invoke() {
        // Because pendingQuery keeps its value after a run, repeating the last query returns here
        // at once.
        if (viewModel.pendingQuery == query) {
            return
        }
        viewModel.pendingQuery = query
        // Debounce: continue only if the query did not change while waiting
        delay(250)
        if (viewModel.pendingQuery != query) {
            return
        }
        if (query.isEmpty()) {
            viewModel.currentQuery = ""
            // Cancelling first means only the newest query's fetch keeps running.
            viewModel.searchJob?.cancel()
            viewModel.searchJob = viewModel.launchWithDefaultHandler {
                FetchRecentSearchResultsCoroutine(viewModel).invoke()
            }

        } else {
            viewModel.currentQuery = query
            viewModel.searchJob?.cancel()
            viewModel.searchJob = viewModel.launchSafely({ viewModel.onSuggestionsError(it) }) {
                FetchSuggestionsForQueryCoroutine(viewModel, query).invoke()
            }
        }
    }
    }
