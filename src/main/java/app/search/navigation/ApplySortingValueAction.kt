/*
 * Function object that returns the current search filters with the given sorting value applied for
 * the filter type through FilterMapper.
 */
package app.search.navigation

import app.promo.FilterMapper
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel

class ApplySortingValueAction(private val viewModel: SearchResultViewModel, private val filterType: FilterType, private val optionValue: String) : () -> SearchFilters {
    override fun invoke(): SearchFilters {
        // Filters are read on each call rather than at construction, so later state changes are
        // seen.
        return FilterMapper.applySortingValue(viewModel.searchState.filters, filterType, optionValue)
    }
}
