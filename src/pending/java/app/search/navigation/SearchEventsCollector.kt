/*
 * Collects the view model's events only while the fragment's lifecycle is at least STARTED, which
 * is the flowWithLifecycle default. Each event is then applied to the view binding. The emitter
 * casts every value to UiState and hides the error view. It then handles the first matching state:
 * ApplyRefinement expands the app bar, shows the list and copies the query. ShowSearchResults
 * shows the list, and SetQueryText copies the query. When the binding is null, nothing happens.
 */
package app.search.navigation

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.ui.searchResult.SearchResultFragment
import kotlinx.coroutines.flow.FlowCollector
import state.UiState
import visibility.hide
import visibility.show

class SearchEventsCollector(
    private val fragment: SearchResultFragment
) {
    suspend operator fun invoke() =
        fragment.viewModel.events
            .flowWithLifecycle(fragment.lifecycle)
            .collect(SearchStateEmitter(fragment))

    class SearchStateEmitter<T>(
        private val fragment: SearchResultFragment
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val uiState = value as UiState
            fragment.binding?.apply {
                // Runs for every state, including states that no branch below handles.
                errorView.hide()

                val isApplyRefinement = uiState is ApplyRefinement

                if (isApplyRefinement) {
                    (uiState as ApplyRefinement).let {
                        appBar.setExpanded(true, true)
                        searchResultsList.show()
                        searchEditText.text = it.query
                        // Leaves the apply block, so the checks that follow are skipped for this
                        // event.
                        return@apply
                    }
                }

                if (uiState is ShowSearchResults) {
                    searchResultsList.show()
                    return@apply
                }

                if (uiState is SetQueryText) {
                    (uiState as SetQueryText).let {
                        searchEditText.text = it.query
                        return@apply
                    }
                }
            }
        }
    }
}
