/*
 * Adds a filter list to a LazyListScope: one FilterItem row for each selected filter, then a
 * single clear-all entry. The enabled flag reaches only that final button.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import app.filters2.FilterChip
import app.functions.FilterClickHandler
import app.search.navigation.FilterState

class FilterListBuilder(
    private val viewState: FilterState,
    private val onFilterClicked: FilterClickHandler,
    private val onFilterRemoved: (FilterChip) -> Unit,
    private val enabled: Boolean,
    private val onClearAllFilters: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The filters are read from viewState each time invoke runs, so calling it again picks up
        // the current selection.
        val filters = viewState.selectedFilters

        // One entry per selected filter, followed by the clear-all entry
        scope.items(filters) { filter ->
            FilterItem(
                filter = filter,
                onFilterClicked = onFilterClicked,
                onFilterRemoved = onFilterRemoved,
            )
        }

        // This entry is added even when no filters are selected, so an empty selection still
        // yields one row.
        scope.item {
            ClearAllFiltersButton(Modifier, enabled, onClearAllFilters)
        }
    }

}
