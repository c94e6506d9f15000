/*
 * Captures an article so that a bookmark click with no arguments calls the callback with it.
 */
package app.bids.ui

import app.article2.ArticleModel as Article

class BookmarkClickAction(
    private val onBookmarkClick: (Article) -> Unit,
    private val article: Article,
) : () -> Unit {
    override fun invoke() {
        onBookmarkClick.invoke(article)
    }
}
