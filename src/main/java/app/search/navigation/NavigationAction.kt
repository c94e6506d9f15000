/*
 * Open base type for the navigation requests; it holds no state.
 */
package app.search.navigation

internal open class NavigationAction
