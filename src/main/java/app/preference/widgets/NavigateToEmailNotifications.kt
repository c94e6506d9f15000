package app.preference.widgets

/** One-off event: navigate to Email Notifications settings page. */
data object NavigateToEmailNotifications : NavigationEvent()
