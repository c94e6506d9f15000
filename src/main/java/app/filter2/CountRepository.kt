package app.filter2

import app.common2.Result2
import search.filter.FilterModel

/**
 * Both methods return counts keyed by String, wrapped in Result2.
 */
interface CountRepository {

    /**
     * Fetches counts based on the specified [FilterModel].
     */
    suspend fun loadCounts(filter: FilterModel): Result2<Map<String, Int>>

    /**
     * Refreshes the counts based on the provided filter.
     */
    suspend fun refreshCounts(filter: FilterModel): Result2<Map<String, Int>>
}
