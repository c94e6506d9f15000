package app.search.navigation

/** Navigates back to SavedSearches */
internal data object NavigateBackToSavedSearches : NavigationAction()
