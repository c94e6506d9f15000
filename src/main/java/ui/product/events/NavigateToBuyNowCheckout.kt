/*
 * Navigation event that carries the non-null id of one article.
 */
package ui.product.events

data class NavigateToBuyNowCheckout(val articleId: String) : NavigationEvent()
