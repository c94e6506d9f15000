/*
 * Keeps the filter options in a state flow that starts with the default filters.
 */
package app.selvifen.filters

import appliedfilter.FilterOption
import appliedfilter.DefaultFilters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FilterStateHolder : FilterStateStore {
    override val state: MutableStateFlow<List<FilterOption>> = MutableStateFlow(DefaultFilters.defaultFilters)

    override fun setArticles(articles: List<FilterOption>) {
        // This replaces the whole list, and StateFlow emits nothing when the new list equals the
        // current one.
        state.update { articles }
    }
}
