package app.search.navigation

/**
 * Carries no data, so one shared instance serves every navigation.
 */
data object NavigateToHomeScreen : NavigationAction()
