/*
 * Contract for applying a search term as a filter, suspending until complete.
 */
package filter.selection

import app.common2.Result2

interface FilterSelectionUseCase {
    suspend fun applyFilter(searchTerm: String): Result2<Unit>
}
