/*
 * Removes the current article from the wishlist through the bookmark interactor; only on success
 * does it mark the product as off the wishlist and emit an ArticleWishlistChange.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductViewModel

class RemoveFromWishListAction(
    private val productViewModel: ProductViewModel
) {

    suspend operator fun invoke() {
        val currentProduct = productViewModel.buildProduct()
        val removed = productViewModel.bookmarkInteractor.deleteArticle(currentProduct.articleId)
        if (removed) {
            // The copy starts from product, not the product built above, which supplies only the
            // articleId.
            val updatedProduct = productViewModel.product
                .copy(onWishlist = false)
            productViewModel.applyProductState(updatedProduct)
            val event = ArticleWishlistChange(updatedProduct.articleId, false)
            productViewModel.secondaryEvents.emit(event)
        }
    }
}
