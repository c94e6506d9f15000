package app.search.navigation

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel

internal class SelectFilterOptionAction(
    private val receiver: SearchResultViewModel,
) : (FilterType, String) -> Unit {
    /**
     * Applies the option as the screen's single selection: a sorting value, or any other filter's
     * one chosen value.
     */
    override fun invoke(filterType: FilterType, optionValue: String) {
        receiver.onSingleSelectOptionSelected(filterType, optionValue)
    }
}
