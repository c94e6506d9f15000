/*
 * Holds the cockpit's login flag, which starts as logged out.
 */
package app.cockpit

data class CockpitViewState(val isUserLoggedIn: Boolean = false)
