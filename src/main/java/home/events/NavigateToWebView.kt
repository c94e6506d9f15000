/*
 * A navigation event that holds a URL and a title, compared by value.
 */
package home.events

data class NavigateToWebView(val url: String, val title: String) : NavigationEvent()
