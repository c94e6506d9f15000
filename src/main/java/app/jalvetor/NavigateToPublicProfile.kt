/*
 * Navigation command carrying a username; sellersState accepts this type.
 */
package app.jalvetor

data class NavigateToPublicProfile(val username: String) : JalveTorNavigation()
