/*
 * Renders one article from a saved search's row as a bookmarkable card sized from the theme. Its
 * click, bookmark and dismiss gestures are wired to the callbacks it was built with.
 */
package app.savedsearches

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.article2.ArticleModel
import app.article3.ArticleCard
import app.article3.toCardModelFromSummary
import app.search.navigation.ActionHandler
import app.theme.AppTheme

private class SavedSearchListContent(
    val items: List<ArticleModel>,
    val onItemClick: ArticleClickListener,
    val onItemCheck: ActionHandler,
    val onItemDelete: (String) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the lookup throws.
        val item = items[index]
        ArticleCard(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.spacings.small)
                .width(AppTheme.dimensions.sizes.articleCardWidth),
            article = item.toCardModelFromSummary(),
            isBookmarkable = true,
            onArticleClick = { onItemClick(item, index) },
            onBookmarkClick = { onItemCheck(item) },
            onDismiss = { onItemDelete(item.id) }
        )
    }
}
