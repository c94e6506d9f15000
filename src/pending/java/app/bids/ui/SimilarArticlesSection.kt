/*
 * Renders the similar-articles section as a full-width column. The column holds a titled header
 * row whose view-more action calls onViewMore, followed by a horizontally scrolling list of
 * articles. The list state is created here and shared with the row content builder, which receives
 * the articles and the click, bookmark, action and visibility callbacks.
 */
package app.bids.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.environment.ProductHandler
import app.navigation2.BookmarkClickHandler
import app.theme.AppTheme
import app.theme.AppTypography
import app.ui.components.styledLabelRow
import com.qxl.Client.R

/**
 * The column stacks its children from the top, aligned to the start edge, and fillMaxWidth is
 * added after the caller's modifier.
 */
@Composable
fun renderSimilarArticles(
    modifier: Modifier,
    articles: List<Any>,
    onArticleClick: ProductHandler,
    onBookmarkClick: BookmarkClickHandler,
    onArticleAction: (Any) -> Unit,
    onArticleVisible: (Int, Any, Int) -> Unit,
    onViewMore: () -> Unit
) {
    // Remembered across recompositions, so the row keeps its scroll position; the same instance
    // drives the LazyRow and is passed to the row content.
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header gets section-top padding plus the screen's horizontal inset, while the list
        // below uses its own list paddings.
        styledLabelRow(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.paddings.sectionTop)
                .padding(horizontal = AppTheme.dimensions.paddings.screenHorizontal),
            title = stringResource(R.string.ProductDetails_SimilarArticles),
            style = AppTypography.sectionTitle,
            onClick = onViewMore,
            actionText = stringResource(R.string.Common_ViewMore),
            0
        )

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(
                start = AppTheme.dimensions.paddings.listHorizontal,
                top = AppTheme.dimensions.paddings.listVertical,
                end = AppTheme.dimensions.paddings.listHorizontal,
                bottom = AppTheme.dimensions.paddings.listVertical
            ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.listItem)
        ) {
            // Item emission is delegated here, and every callback is forwarded unchanged.
            renderSimilarArticlesRowContent(
                articles = articles,
                listState = listState,
                onArticleVisible = onArticleVisible,
                onArticleClick = onArticleClick,
                onBookmarkClick = onBookmarkClick,
                onArticleAction = onArticleAction
            )
        }
    }
}
