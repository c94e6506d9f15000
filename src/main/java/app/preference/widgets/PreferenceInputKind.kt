package app.preference.widgets

/**
 * Possible types of input for preferences.
 */
sealed interface PreferenceInputKind {

    /**
     * Boolean input.
     */
    data object Switch : PreferenceInputKind

    /**
     * Text input.
     */
    data object Text : PreferenceInputKind
}
