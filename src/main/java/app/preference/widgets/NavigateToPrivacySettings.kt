package app.preference.widgets

/** One-off event: show the privacy settings. */
data object NavigateToPrivacySettings : NavigationEvent()
