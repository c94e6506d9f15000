package app.wishlist

/**
 * The article [articleId] was put on the wishlist ([onWishlist] true) or taken off it.
 */
data class OnArticleWishlistChanged(val articleId: String, val onWishlist: Boolean) : WishlistEvent()
