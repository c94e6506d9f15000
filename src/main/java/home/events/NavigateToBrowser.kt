/*
 * Navigation event carrying the URL to open; equal when URLs match.
 */
package home.events

data class NavigateToBrowser(val url: String) : NavigationEvent()
