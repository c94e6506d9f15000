/*
 * Login navigation request with an optional suspend action, null when absent.
 */
package app.search.navigation

internal data class NavigateToLogin(val action: (suspend () -> Unit)?) : NavigationAction()
