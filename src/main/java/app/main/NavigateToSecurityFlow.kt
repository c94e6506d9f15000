/*
 * Event carrying a security flow URL and an optional integer title.
 */
package app.main

data class NavigateToSecurityFlow(val url: String, val title: Int? = null) : BaseEvent()
