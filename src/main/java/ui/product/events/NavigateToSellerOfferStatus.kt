/*
 * Navigation event to one article's seller offer status screen.
 */
package ui.product.events

data class NavigateToSellerOfferStatus(
    val title: Int,
    val articleId: String,
    val isPlanned: Boolean,
) : NavigationEvent()
