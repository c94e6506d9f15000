/*
 * Writes the screen's current selection into the view model's search filters, then runs the search
 * again to refresh the call-to-action. Condition, offer type, shipping and seller type each have
 * their own typed field. Every other filter type goes into the attributes map under its type name.
 * Before the search starts, the CTA state is set to Retry. Each result the search flow emits then
 * replaces it with ShowResults and that result's total count.
 */
package filter.option.multi

import app.search.results.SearchResultsAction
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import search2.SearchResultModel

internal class RetrieveSearchResults(
    private val viewModel: MultiSelectOptionViewModel
) {

    /**
     * Retrieve the new total product count
     */

    suspend operator fun invoke() {
        val currentContentViewState = viewModel.currentContentState()
        when (val filterType = currentContentViewState.filterType) {
            is FilterType.Condition -> {
                // These typed fields hold integers, so each selected value is converted with toInt
                // before it is stored.
                viewModel.searchFilters = viewModel.searchFilters.copy(
                    itemConditions = currentContentViewState.selectedValues.map { it.toInt() }
                )
            }
            is FilterType.OfferType -> {
                viewModel.searchFilters = viewModel.searchFilters.copy(
                    offerTypes = currentContentViewState.selectedValues.map { it.toInt() }
                )
            }
            is FilterType.Shipping -> {
                viewModel.searchFilters = viewModel.searchFilters.copy(
                    shippingTypes = currentContentViewState.selectedValues.map { it.toInt() }
                )
            }
            is FilterType.SellerType -> {
                viewModel.searchFilters = viewModel.searchFilters.copy(
                    sellerTypes = currentContentViewState.selectedValues.map { it.toInt() },
                )
            }
            else -> {
                val oldAttributes = viewModel.searchFilters.attributes.orEmpty()
                // A mutable copy keeps the entries of other filter types and replaces only this
                // type's entry. An empty selection is stored as it is instead of removing the key.
                val updatedAttributes = oldAttributes.toMutableMap().apply {
                    this[filterType.typeName] = currentContentViewState.selectedValues
                }
                viewModel.searchFilters = viewModel.searchFilters.copy(
                    attributes = updatedAttributes
                )
            }
        }

        // The content state is read again here, so the update is based on the latest content and
        // changes only ctaState.
        viewModel.viewState.update {
            it.copy(
                content = viewModel.currentContentState().copy(
                    ctaState = SearchResultsAction.Retry
                )
            )
        }

        // A null query is sent as an empty string. collect suspends until the search flow
        // completes, so invoke returns only after every result has been handled.
        viewModel.searchRepository
            .search(
                query = viewModel.args.query.orEmpty(),
                filters = viewModel.searchFilters,
            )
            .collect(
                SearchResultsCollector(viewModel)
            )
    }

    private class SearchResultsCollector(
        private val viewModel: MultiSelectOptionViewModel
    ) : FlowCollector<SearchResultModel> {
        /**
         * Each emission overwrites ctaState, so the last result emitted decides the count shown.
         */
        override suspend fun emit(value: SearchResultModel) {
            val totalCount = value.totalCount
            viewModel.viewState.update {
                it.copy(
                    content = viewModel.currentContentState().copy(
                        ctaState = SearchResultsAction.ShowResults(totalCount)
                    )
                )
            }
        }
    }
}
