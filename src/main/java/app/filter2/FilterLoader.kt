package app.filter2

import search.filter.FilterModel

interface FilterLoader {
    /**
     * Suspends; callers should use the returned FilterModel as the loaded result.
     */
    suspend fun loadFilters(filterModel: FilterModel): FilterModel
}
