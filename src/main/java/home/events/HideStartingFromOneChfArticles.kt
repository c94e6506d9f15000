/*
 * Declares a home event that carries no data and exists as a single shared instance.
 */
package home.events

data object HideStartingFromOneChfArticles : HomeEvent()
