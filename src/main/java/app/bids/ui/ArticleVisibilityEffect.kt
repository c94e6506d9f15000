/*
 * Suspending effect body that passes an article, its index and the total article count to an
 * optional callback, and does nothing when that callback is null.
 */
package app.bids.ui

import app.article2.ArticleModel as Article
import kotlinx.coroutines.CoroutineScope

class ArticleVisibilityEffect(
    private val onArticleVisible: ((Article, Int, Int) -> Unit)?,
    private val article: Article,
    private val index: Int,
    private val articles: List<Article>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onArticleVisible?.invoke(article, index, articles.size)
    }
}
