package app.article.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import app.article3.ArticleCardItem
import app.article3.ArticleContent
import app.article3.ArticleState

/**
 * Factory class for creating items used in a saved article lazy column.
 */
class SavedArticleItems(
    val pagingItems: LazyPagingItems<ArticleCardItem>,
    val onItemClick: (Int, ArticleState) -> Unit,
    val onLinkClick: (String) -> Unit,
) {
    /**
     * Used inside LazyColumn content to declare the items of the saved articles page.
     */
    @Composable
    fun LazyItemScope.SavedArticleItem(index: Int) {
        // A null slot is a placeholder not yet loaded, so it shows as a loading card. Reading by
        // index also lets paging know which position is being displayed.
        ArticleContent(
            item = pagingItems[index] ?: ArticleCardItem.LoadingState,
            modifier = null,
            onClick = remember(index, onItemClick) {
                // Remembered per index and callback, so recomposition reuses the same handler
                // until either changes.
                ArticleClickHandler2(
                    onItemClick = onItemClick,
                    index = index
                )
            },
            onLinkClick = onLinkClick,
        )
    }
}
