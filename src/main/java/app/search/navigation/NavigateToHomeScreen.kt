/*
 * Navigation action without data; as a data object it has one shared instance.
 */
package app.search.navigation

internal data object NavigateToHomeScreen : NavigationAction()
