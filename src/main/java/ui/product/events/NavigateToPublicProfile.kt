/*
 * A navigation event that carries the username of the public profile to open.
 */
package ui.product.events

internal data class NavigateToPublicProfile(
    val username: String
) : NavigationEvent()
