package app.savedsearches

/**
 * A navigation out of the saved-searches screen, carried once by SavedSearchesViewState.navigationEvent.
 */
sealed class SavedSearchesNavigation
