package app.preference.widgets

/** One-off event: navigate to Push Notifications settings page. */
data object NavigateToPushNotifications : NavigationEvent()
