/*
 * Keeps the article filter list in a FilterStateStore and exposes that store's StateFlow directly.
 * Reset swaps in the defaults, and each set replaces one filter.
 */
package appliedfilter

import app.selvifen.filters.FilterStateStore
import app.common2.Result2
import kotlinx.coroutines.flow.StateFlow

class ArticlesFilterRepository(
    private val filterLocalDataSource: FilterStateStore
) : FilterRepository {
    override fun observeFilters(): StateFlow<List<FilterOption>> =
        filterLocalDataSource.state

    override suspend fun resetFilters(): Result2<Unit> {
        filterLocalDataSource.setArticles(DefaultFilters.defaultFilters)
        return Result2.Success(Unit)
    }

    override suspend fun setFilter(filter: FilterOption): Result2<Unit> {
        // Drops any filter of the same subclass, then prepends the new one. For example, setting
        // Order(false) on the defaults gives [Order(false), Status, User, SearchTerm].
        filterLocalDataSource.setArticles(
            filterLocalDataSource.state.value
                .toMutableList()
                // remove previous instance of this filter
                .apply { removeIf(FunctionPredicate { it::class.java == filter::class.java }) }
                // prepend this filter
                .apply { add(0, filter) }

        )
        return Result2.Success(Unit)
    }
}
