package app.title

/**
 * A sealed class representing the possible content states.
 */
sealed class TitleStatus(open val title: String) {
    /**
     * Represents the content state.
     *
     * @property title The title of the content.
     */
    data class Content(override val title: String) : TitleStatus(title)

    /**
     * Represents the loading state.
     */
    data object Loading : TitleStatus("")
}
