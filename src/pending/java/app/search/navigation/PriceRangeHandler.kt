/*
 * Gives the view model a deferred update that applies the optional minimum and maximum price to
 * the current filters for the given filter type.
 */
package app.search.navigation

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel

class PriceRangeHandler(private val viewModel: SearchResultViewModel) : (FilterType, Double?, Double?) -> Unit {
    override fun invoke(filterType: FilterType, minPrice: Double?, maxPrice: Double?) {
        viewModel.updateFilters { viewModel.filterMapper.applyPriceRangeFilter(viewModel.searchState.filters, filterType, minPrice, maxPrice) }
    }

}
