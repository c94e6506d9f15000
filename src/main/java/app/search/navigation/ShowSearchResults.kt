/*
 * Search action without data, backed by a single data object instance.
 */
package app.search.navigation

data object ShowSearchResults : SearchAction()
