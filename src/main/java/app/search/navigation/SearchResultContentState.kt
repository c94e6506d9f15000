package app.search.navigation

import app.ranges.ScrollState

/** State of the search result screen content. */
data class SearchResultContentState(
    val filterState: FilterState,
    val bookmarkState: BookmarkState,
    val isGrid: Boolean,
    val searchResults: List<ListItem>,
    val verticalScrollState: ScrollState,
    val loadMoreEnabled: Boolean = false,
    val showWishlist: Boolean = true,
)
