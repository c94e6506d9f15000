package app.preference.widgets

/** One-off navigation / side-effect events of the settings screen. */
sealed class NavigationEvent
