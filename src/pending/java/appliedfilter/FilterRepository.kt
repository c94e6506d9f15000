package appliedfilter

import app.common2.Result2
import md0.y1_2

interface FilterRepository {
    fun observeFilters(): y1_2<List<FilterOption>>

    /**
     * ArticlesFilterRepository restores the list from DefaultFilters, dropping every value set
     * before.
     */
    suspend fun resetFilters(): Result2<Unit>

    /**
     * In ArticlesFilterRepository, a new option replaces any earlier option of the same subtype.
     */
    suspend fun setFilter(filter: FilterOption): Result2<Unit>
}
