/*
 * Search action that carries new query text; equal strings make equal actions.
 */
package app.search.navigation

data class SetQueryText(val query: String) : SearchAction()
