package app.preference.widgets

/** One-off event: show app notification settings. */
data object NavigateToAppNotificationSettings : NavigationEvent()
