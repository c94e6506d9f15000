package app.preference.widgets

/** One-off event: navigate to Account Details page. */
data object NavigateToAccountDetails : NavigationEvent()
