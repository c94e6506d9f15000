package app.preference.widgets

/** One-off event: navigate to the Languages picker page. */
data object NavigateToLanguage : NavigationEvent()
