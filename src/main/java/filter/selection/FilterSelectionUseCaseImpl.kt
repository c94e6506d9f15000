/*
 * Applies a search term by wrapping it as a SearchTerm filter option and handing it to the filter
 * repository, returning the repository's result unchanged.
 */
package filter.selection

import app.common2.Result2
import appliedfilter.FilterOption as FilterOption2
import appliedfilter.FilterRepository

class SelectSearchTermUseCaseImpl(
    private val filterRepository: FilterRepository
) : FilterSelectionUseCase {

    override suspend fun applyFilter(searchTerm: String): Result2<Unit> {
        val filter = FilterOption2.SearchTerm(searchTerm)
        return filterRepository.setFilter(filter)
    }
}
