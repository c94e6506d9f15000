/*
 * Contract for observing, resetting and replacing filters; both writes suspend and report through
 * Result2.
 */
package appliedfilter

import app.common2.Result2
import kotlinx.coroutines.flow.StateFlow

interface FilterRepository {
    fun observeFilters(): StateFlow<List<FilterOption>>

    suspend fun resetFilters(): Result2<Unit>

    suspend fun setFilter(filter: FilterOption): Result2<Unit>
}
