package app.article.ui2

import app.article3.ArticleState

/**
 * Fixes the item index at construction, so each grid item gets its own handler with its position.
 */
class ArticleClickHandler2(
    private val onSelectArticle: (Int, ArticleState) -> Unit,
    private val index: Int
) : Function1<ArticleState, Unit> {

    // Forwards the clicked article together with its position.
    override fun invoke(article: ArticleState) {
        onSelectArticle.invoke(index, article)
    }
}
