/*
 * A navigation event that carries only the article id for the details page.
 */
package ui.product.events

internal data class NavigateToProductDetailsPage(
    val articleId: String,
) : NavigationEvent()
