/*
 * Builds the content for each index of the saved searches list. Each row is bound to the scroll
 * state stored for its search, and scroll changes are reported back keyed by the search id.
 */
package app.savedsearches

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ranges.ScrollState
import articles.ArticleItem
import ch.ricardo.shared.data.search.SearchFilters
import saved.search.SavedSearch

/**
 * Returns a LazyItemScope lambda. The index must lie within savedSearches. The state callback
 * captures the row's search, so index 2 with id "x" reports ("x", state). Because state is keyed
 * by id, it follows a search when the list reorders.
 */
internal fun savedSearchItemContent(
    savedSearches: List<SavedSearch>,
    onArticleClick: (ArticleItem, Int) -> Unit,
    onArticleAction: (ArticleItem) -> Unit,
    onQueryChange: (String) -> Unit,
    onSearch: (String, SearchFilters, String) -> Unit,
    onCategorySelected: (String, Boolean) -> Unit,
    onSuggestionClick: (String) -> Unit,
    itemStates: Map<String, ScrollState>,
    onItemStateChange: (String, ScrollState) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val savedSearch = savedSearches[index]
    val searchId = savedSearch.id
    // Items without a stored state start at the top
    val scrollState = itemStates[searchId] ?: ScrollState(0, 0)
    savedSearchItem(
        savedSearch,
        onArticleClick,
        onArticleAction,
        onQueryChange,
        onSearch,
        onCategorySelected,
        onSuggestionClick,
        scrollState,
    ) { state -> onItemStateChange(savedSearch.id, state) }
}
