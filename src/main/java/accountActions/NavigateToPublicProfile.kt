/*
 * AccountNavigator appends this username to the public profile URL prefix string.
 */
package accountActions

data class NavigateToPublicProfile(val username: String?): NavigationEvent()
