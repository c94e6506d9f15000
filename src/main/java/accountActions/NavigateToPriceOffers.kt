/*
 * AccountNavigator makes this event's url absolute and opens it in a web view.
 */
package accountActions

data class NavigateToPriceOffers(val url: String): NavigationEvent()
