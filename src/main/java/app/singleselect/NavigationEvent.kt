package app.singleselect

/**
 * Where the single-select option screen goes: GoBack.
 */
sealed class NavigationEvent
