/*
 * Adds one lazy-list item per element of a saved search's searchArticles, each drawn by
 * SavedSearchListContent with the caller's click handlers passed through unchanged.
 */
package app.savedsearches

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.search.navigation.ActionHandler
import app.article2.ArticleModel
import saved.search.SavedSearch

fun LazyListScope.savedSearchItem(
    savedSearch: SavedSearch,
    onArticleClick: ArticleClickListener,
    onBookmarkClick: ActionHandler,
    onDetailsClick: (ArticleModel) -> Unit,
) {
    // No key is given, so items are identified by position, and reordering the articles does not
    // move their item state with them.
    items(
        items = savedSearch.searchArticles,
    ) {
        SavedSearchListContent(
            articles = it,
            onArticleClick = onArticleClick,
            onBookmarkClick = onBookmarkClick,
            onDetailsClick = onDetailsClick,
        )
    }
}
