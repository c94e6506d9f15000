/*
 * Toggles an article's bookmark: it logs an analytics event, then deletes or saves the bookmark
 * depending on the current onWishlist flag, passing the article's category and prices when saving.
 */
package app.savedsearches

import app.article2.ArticleModel

suspend fun SavedSearchesViewModel.onBookmarkClicked(article: ArticleModel) {
    cockpitAnalytics.trackBuyingArticle(article = article)
    when (article.onWishlist) {
        true -> {
            val bookmarkRemoved = bookmarkInteractor.deleteArticle(articleId = article.id)
            // Local state flips only on reported success, so a failed call leaves the bookmark
            // unchanged.
            if (bookmarkRemoved) updateArticleBookmark(articleId = article.id, bookmarked = false)
        }

        false -> {
            val bookmarkAdded = bookmarkInteractor.saveArticle(
                articleId = article.id,
                categoryId = article.categoryId,
                bidPrice = article.bidPrice,
                buyNowPrice = article.buyNowPrice,
            )
            if (bookmarkAdded) updateArticleBookmark(articleId = article.id, bookmarked = true)
        }
    }
}
