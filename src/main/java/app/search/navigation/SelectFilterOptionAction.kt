package app.search.navigation

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel

internal class SelectFilterOptionAction(
    private val receiver: SearchResultViewModel,
) : (FilterType, String) -> Unit {
    /**
     * Applies the update by passing updateFilters a RemoveFilterOptionAction built from the filter
     * type and option string.
     */
    override fun invoke(p1: FilterType, p2: String) {
        receiver.updateFilters(
            RemoveFilterOptionAction(
                receiver,
                p1,
                p2,
            ),
        )
    }
}
