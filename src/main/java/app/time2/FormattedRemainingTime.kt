package app.time2

/**
 * Holds a formatted time text and an optional color; the defaults give empty text and no color.
 */
data class FormattedRemainingTime(
    val timeFormatted: String = "",
    val color: Int? = null
)
