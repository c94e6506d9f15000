/*
 * Collects search results into the filters view state. Each emission rebuilds the filter list from
 * the result's attributes and picks the call-to-action, keeping the rest of the state.
 */
package app.filters2

import app.search.results.SearchResultsAction
import ch.ricardo.ui.filters.FiltersViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import search2.SearchResultModel

class SearchResultsEmitter(
    private val viewModel: FiltersViewModel
) : FlowCollector<SearchResultModel> {

    override suspend fun emit(value: SearchResultModel) {
        // update may run this lambda more than once if the state changes concurrently, so it
        // should stay free of side effects.
        viewModel.viewStateFlow().update { vs ->
            val fState = viewModel.currentState()
            // Filters are rebuilt from each result's attributes, replacing the previous list.
            val filters = viewModel.getFilters(value.attributes)
            // Offer a reset while query and filters still match the initial ones
            val ctaState = when {
                // Otherwise the button shows the result's totalCount, for example 42 matches.
                viewModel.initialSearchFilters == viewModel.currentState().searchFilters &&
                    viewModel.args.query == viewModel.currentState().query
                    -> SearchResultsAction.Reset
                else -> SearchResultsAction.ShowResults(value.totalCount)
            }
            // Only content's filters and ctaState change; all other fields are copied unchanged.
            vs.copy(
                content = fState.copy(
                    filters = filters,
                    ctaState = ctaState
                )
            )
        }
    }
}
