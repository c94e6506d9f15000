/*
 * Holds one rating question: an optional id and title, plus the range of answers allowed.
 */
package feedback.rating

import kotlin.ranges.IntRange

data class RatingQuestion(
    val id: String?,
    val title: String?,
    val range: IntRange,
)
