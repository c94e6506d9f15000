/*
 * Deletes the article's bookmark; only on success does it replace the matching entry in
 * paymentMethods with a copy marked as not wishlisted and refresh the UI state.
 */
package ui.product.events

import app.article2.ArticleModel
import ch.ricardo.ui.product.ProductViewModel

suspend fun RemoveWishListCoroutine(
    viewModel: ProductViewModel,
    wishListItem: ArticleModel
) {
    if (viewModel.bookmarkInteractor.deleteArticle(wishListItem.id)) {
        viewModel.paymentMethods = viewModel.replaceMatchingPaymentMethod(
            items = viewModel.paymentMethods,
            replacement = wishListItem.withWishlist(false)
        )
        viewModel.updateUiState()
    }
}
