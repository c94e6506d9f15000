/*
 * Gives three uses one single-argument callback type, picked by kind. They record where a laid-out
 * element's top lies, open a clicked article through the home view model, and build a date-time
 * format. The owner and the argument are cast per kind, so a mismatch fails with
 * ClassCastException.
 */
package app.article.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import ch.ricardo.ui.home.HomeFragment
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

/**
 * Shared single-argument callback; [kind] selects the behaviour.
 */
class SheetCallbacks(
    private val owner: Any,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val coordinates = it as LayoutCoordinates
                // The bounds are clipped (second argument true), so a partly hidden element
                // reports the top of its visible part.
                val modalTopPosition = owner as MutableFloatState
                // Top edge of the laid out element, measured in root coordinates.
                modalTopPosition.floatValue =
                    coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).top
            }
            1 -> {
                val articleId = it as String
                val fragment = owner as HomeFragment
                fragment.viewModel.onArticleClicked(articleId)
            }
            else -> {
                // Format: "<day> <month name> <year>, <hour>:<minute>"
                val builder = it as DateTimeFormatBuilder.WithDateTime
                val localizedMonthNames = owner as MonthNames
                // Day has no padding, so the 5th prints as 5, not 05, while hour and minute keep
                // the builder's default zero padding.
                builder.dayOfMonth(Padding.NONE)
                builder.char(' ')
                builder.monthName(localizedMonthNames)
                builder.char(' ')
                builder.year()
                builder.chars(", ")
                builder.hour()
                builder.char(':')
                builder.minute()
            }
        }
    }
}
