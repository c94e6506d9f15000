/*
 * A navigation request that carries the article id of the product page to open.
 */
package search.state

data class NavigateToProductDetailsPage(
    val articleId: String,
) : SearchNavigation()
