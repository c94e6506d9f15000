/*
 * Singleton navigation event for opening the categories screen.
 */
package home.events

data object NavigateToCategories : NavigationEvent()
