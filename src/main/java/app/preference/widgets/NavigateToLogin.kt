package app.preference.widgets

/** One-off event: navigate to login. */
data object NavigateToLogin : NavigationEvent()
