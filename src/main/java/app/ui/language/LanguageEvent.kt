package app.ui.language

/** What the language screen shows or did: the languages loaded, the language changed, no change. */
sealed class LanguageEvent
