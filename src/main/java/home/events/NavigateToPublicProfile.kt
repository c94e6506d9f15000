/*
 * Navigation event that opens the public profile for the given username.
 */
package home.events

data class NavigateToPublicProfile(val username: String) : NavigationEvent()
