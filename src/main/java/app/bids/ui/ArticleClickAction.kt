/*
 * Captures an article and its list index so that a click with no arguments calls the callback with
 * both.
 */
package app.bids.ui

import app.article2.ArticleModel as Article

class ArticleClickAction(
    private val onClick: (Article, Int) -> Unit,
    private val article: Article,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke(article, index)
    }
}
