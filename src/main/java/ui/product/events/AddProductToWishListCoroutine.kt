/*
 * Bookmarks the view model's current product and, only if the save reports success, flags it as on
 * the wishlist, applies that state and announces the change.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductViewModel

internal suspend fun addProductToWishList(viewModel: ProductViewModel) {
    // The category id is null when the product has no category.
    if (viewModel.bookmarkInteractor.saveArticle(
            viewModel.buildProduct().articleId,
            viewModel.buildProduct().categories.lastOrNull()?.categoryId,
            viewModel.buildProduct().bidPrice,
            viewModel.buildProduct().buyNowPrice
        )) {
        // The flag is set on a copy of product, so a failed save leaves the product state
        // untouched.
        val updatedProduct = viewModel.product.copy(onWishlist = true)
        viewModel.applyProductState(updatedProduct)
        viewModel.secondaryEvents.tryEmit(ArticleWishlistChange(updatedProduct.articleId, true))
    }
}
