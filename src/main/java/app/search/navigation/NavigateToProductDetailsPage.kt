/*
 * Request to open an article's product page, keeping the filters.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters

internal data class NavigateToProductDetailsPage(val articleId: String, val filters: SearchFilters) : NavigationAction()
