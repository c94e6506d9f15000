/*
 * Paged search: search emits one page's results, canLoadMore says if more remain, reset clears
 * that paging state.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.flow.Flow
import search2.SearchResultModel

interface SearchResultDomain {
    suspend fun search(
        query: String,
        filters: SearchFilters,
        limit: Int,
        offset: Int,
    ): Flow<SearchResultModel>

    fun reset()
    fun canLoadMore(): Boolean
}
