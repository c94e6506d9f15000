package app.selvifen.filters

import app.filter2.Filter
import appliedfilter.DefaultFilters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FilterStateHolder : FilterStateStore {
    /**
     * Starts from the default filters.
     */
    override val state: MutableStateFlow<List<Filter>> = MutableStateFlow(DefaultFilters.defaultFilters)

    override fun setArticles(articles: List<Filter>) {
        // Replaces the whole list. An equal list emits nothing.
        state.update { articles }
    }
}
