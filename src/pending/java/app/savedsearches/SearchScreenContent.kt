/*
 * Builds the saved searches screen as a LazyColumn. Nested scrolling goes through the given
 * connection, and the caller's LazyListState holds the scroll position. Every row is produced by
 * savedSearchItemContent from the same list and the same itemStates map.
 */
package app.savedsearches

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.ranges.ScrollState
import articles.ArticleItem
import ch.ricardo.shared.data.search.SearchFilters
import saved.search.SavedSearch

/**
 * Every callback and itemStates pass through unchanged to the item builder. The returned lambda
 * does nothing until it is invoked inside a composition.
 */
internal fun searchScreenContent(
    nestedScrollConnection: NestedScrollConnection,
    listState: LazyListState,
    savedSearches: List<SavedSearch>,
    onArticleClick: (ArticleItem, Int) -> Unit,
    onArticleAction: (ArticleItem) -> Unit,
    onQueryChange: (String) -> Unit,
    onSearch: (String, SearchFilters, String) -> Unit,
    onCategorySelected: (String, Boolean) -> Unit,
    onSuggestionClick: (String) -> Unit,
    itemStates: Map<String, ScrollState>,
    onItemStateChange: (String, ScrollState) -> Unit
): @Composable () -> Unit = {
    LazyColumn(
        modifier = Modifier.nestedScroll(nestedScrollConnection),
        state = listState,
    ) {
        // The count comes from savedSearches.size, and the item builder indexes that same list. If
        // they drew on different lists, a row could read past the end.
        items(
            count = savedSearches.size,
            itemContent = savedSearchItemContent(
                savedSearches,
                onArticleClick,
                onArticleAction,
                onQueryChange,
                onSearch,
                onCategorySelected,
                onSuggestionClick,
                itemStates,
                onItemStateChange,
            ),
        )
    }
}
