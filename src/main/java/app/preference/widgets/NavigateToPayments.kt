package app.preference.widgets

/** One-off event: navigate to Payments page. */
data object NavigateToPayments : NavigationEvent()
