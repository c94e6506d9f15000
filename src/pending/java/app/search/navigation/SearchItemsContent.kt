/*
 * Builds grid item content that ignores the index and shows article details with the given grid
 * flag and visibility.
 */
package app.search.navigation

import androidx.compose.runtime.Composable
import app.article3.ArticleDetails

internal fun searchItemsContent(
    content: SearchResultContentState,
    isVisible: Boolean,
): @Composable androidx.compose.foundation.lazy.grid.LazyGridItemScope.(Int) -> Unit = {
    ArticleDetails(
        isGridItem = content.isGrid,
        isVisible = isVisible,
    )
}
