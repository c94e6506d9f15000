/*
 * Navigation event that carries an optional order id, which may be null.
 */
package ui.product.events

data class NavigateToBoughtArticle(val orderId: String?) : NavigationEvent()
