/*
 * The sealed root of search actions, so a when over its subclasses can be exhaustive.
 */
package app.search.navigation

sealed class SearchAction
