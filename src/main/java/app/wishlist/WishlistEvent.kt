package app.wishlist

/**
 * A change of an article's wishlist state, published through ArticleWishlistViewModel.events.
 */
abstract class WishlistEvent
