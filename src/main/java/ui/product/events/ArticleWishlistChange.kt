/*
 * Pairs an article id with whether that article is now on the wishlist.
 */
package ui.product.events

data class ArticleWishlistChange(
    val articleId: String,
    val onWishlist: Boolean,
) : ProductDestination()
