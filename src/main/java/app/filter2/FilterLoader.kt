package app.filter2

import app.common2.Result2
import search.filter.FilterModel

interface FilterLoader {
    /**
     * Suspends; callers read the pager's mediator and local source from the result.
     */
    suspend fun loadFilters(filterModel: FilterModel): Result2<PagerComponents>
}
