/*
 * Requests a login and carries an optional suspend action to run if it succeeds.
 */
package home.events

data class NavigateToLogin(val action: (suspend () -> Unit)?) : NavigationEvent()
