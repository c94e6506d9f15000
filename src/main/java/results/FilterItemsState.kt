package results

import app.search.navigation.BookmarkState
import app.search.navigation.FilterState

/** The results' filter bar: shown once there are results, with the filters' chips and the search's saved state. */
data class FilterItemsState(
    val showFilter: Boolean = false,
    val filterState: FilterState = FilterState(),
    val bookmarkState: BookmarkState = BookmarkState(),
)
