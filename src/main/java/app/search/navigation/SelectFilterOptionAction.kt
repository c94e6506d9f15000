package app.search.navigation

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel

internal class SelectFilterOptionAction(
    private val receiver: SearchResultViewModel,
) : (FilterType, String) -> Unit {
    /**
     * Applies the update by passing updateFilters an ApplySortingValueAction built from the filter
     * type and option string.
     */
    override fun invoke(filterType: FilterType, optionValue: String) {
        receiver.updateFilters(
            ApplySortingValueAction(
                receiver,
                filterType,
                optionValue,
            ),
        )
    }
}
