/*
 * Navigation event asking to open one article's product page.
 */
package app.savedsearches

data class NavigateToProductDetailsPage(val articleId: String) : SavedSearchesNavigation()
