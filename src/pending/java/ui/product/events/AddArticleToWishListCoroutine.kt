/*
 * Bookmarks one similar article and, only if the save succeeds, passes the similar-articles list
 * and a wishlisted copy to replaceMatchingPaymentMethod, stores the result and refreshes the UI
 * state.
 */
package ui.product.events

import app.article2.ArticleModel
import ch.ricardo.ui.product.ProductViewModel

private suspend fun addArticleToWishList(viewModel: ProductViewModel, similarArticle: ArticleModel) {
    if (viewModel.bookmarkInteractor.saveArticle(
            similarArticle.id,
            similarArticle.categoryId,
            similarArticle.bidPrice,
            similarArticle.buyNowPrice
        )
    ) {
        viewModel.similarArticles = viewModel.replaceMatchingPaymentMethod(
            viewModel.similarArticles,
            similarArticle.withWishlist(true)
        )
        viewModel.updateUiState()
    }
}
