/*
 * Navigation event that opens the product details for one article id.
 */
package home.events

data class NavigateToProductDetails(val articleId: String) : NavigationEvent()
