/*
 * Navigation action that carries an article id; instances with equal ids are equal.
 */
package app.search.navigation

internal data class NavigateToArticleSRP(val articleId: String) : NavigationAction()
