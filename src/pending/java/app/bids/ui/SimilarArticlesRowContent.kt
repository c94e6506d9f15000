/*
 * Supplies the body of a lazy row, adding one item per article keyed by its id and rendering each
 * with SimilarArticlesItemContent along with the full list, the shared list state and the
 * callbacks.
 */
package app.bids.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import app.article2.ArticleModel as Article

class SimilarArticlesRowContent(
    private val articles: List<Article>,
    private val listState: LazyListState,
    private val onArticleVisible: ((Article, Int, Int) -> Unit)?,
    private val onArticleClick: (Article, Int) -> Unit,
    private val onBookmarkClick: (Article) -> Unit,
    private val onArticleAction: ((Article) -> Unit)?,
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        // Keying by article.id keeps item state across list changes and lets the visibility check
        // match items. A lazy list rejects duplicate keys, so duplicate ids would throw.
        listScope.itemsIndexed(
            items = articles,
            key = { _, article -> article.id },
        ) { index, article ->
            SimilarArticlesItemContent(
                article = article,
                index = index,
                listState = listState,
                onArticleVisible = onArticleVisible,
                articles = articles,
                onArticleClick = onArticleClick,
                onBookmarkClick = onBookmarkClick,
                onArticleLongClick = onArticleAction,
            )
        }
    }
}
