package app.filter2

import app.common2.Result2
import kotlin.reflect.KClass

/**
 * An interface for a repository that manages filters of type [T].
 */
interface FilterRepository<T> {

    /**
     * Updates a filter of the specified type.
     */
    suspend fun <T : Filter> updateFilter(type: KClass<T>): Result2<Unit>

    /**
     * Refreshes the data.
     */
    suspend fun refresh(): Result2<Unit>

    /**
     * Retrieves the current filters.
     */
    fun getFilters(): T

    /**
     * Applies the given [filter].
     */
    suspend fun applyFilter(filter: Filter.Order): Result2<Unit>
}
