/*
 * Renders one similar-article card at a fixed width, reports the card through onArticleVisible
 * while it is on screen, and routes click, bookmark and long-press events with this article.
 */
package app.bids.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.article2.ArticleModel as Article
import app.article3.ArticleItem
import app.article3.toArticleItemModel
import app.theme.AppTheme

@Composable
fun SimilarArticlesItemContent(
    article: Article,
    index: Int,
    listState: LazyListState,
    onArticleVisible: ((Article, Int, Int) -> Unit)?,
    articles: List<Article>,
    onArticleClick: (Article, Int) -> Unit,
    onBookmarkClick: (Article) -> Unit,
    onArticleLongClick: ((Article) -> Unit)?,
) {
    // True while the article is among the items the row currently shows.
    val isVisible = remember {
        // derivedStateOf triggers recomposition only when the result flips, not on every scroll
        // frame. The match uses the item key, which the row sets to article.id.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.any { it.key == article.id } }
    }
    if (isVisible.value) {
        // The effect is keyed only on Unit, so it fires once each time the item enters view, and
        // scrolling away and back fires it again.
        LaunchedEffect(Unit, ArticleVisibilityEffect(onArticleVisible, article, index, articles))
    }
    ArticleItem(
        Modifier.width(AppTheme.dimensions.sizes.similarArticleWidth),
        article.toArticleItemModel(),
        true,
        onArticleClick = ArticleClickAction(onArticleClick, article, index),
        onBookmarkClick = BookmarkClickAction(onBookmarkClick, article),
        onArticleLongClick = { onArticleLongClick?.invoke(article) },
    )
}
