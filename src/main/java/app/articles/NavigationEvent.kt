/*
 * Navigation events a screen can emit; Exit is the only one.
 */
package app.articles

sealed interface NavigationEvent {
    data object Exit : NavigationEvent
}
