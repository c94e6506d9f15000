/*
 * Navigation event that opens the result of one saved search.
 */
package app.cockpit

data class NavigateToSavedSearchResult(val savedSearchId: String): CockpitNavigationEvent()
