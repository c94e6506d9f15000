package app.time

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

/**
 * Builds formats with the short month names of a locale.
 */
object MonthNames {

    /**
     * One entry per locale, filled on first request and never evicted.
     */
    val cache = mutableMapOf<Locale, kotlinx.datetime.format.MonthNames>()

    fun shortMonthNames(locale: Locale): DateTimeFormat<LocalDateTime> {
        val names = cache.getOrPut(locale) {
            // Month.entries runs January to December, so index 0 holds January's short name.
            kotlinx.datetime.format.MonthNames(Month.entries.map { it.getDisplayName(TextStyle.SHORT, locale) })
        }
        // Fill a format builder with the cached month names and build the format
        // Format: "<day> <month name> <year>, <hour>:<minute>"
        return LocalDateTime.Format {
            dayOfMonth(Padding.NONE); char(' '); monthName(names); char(' '); year(); chars(", "); hour(); char(':'); minute()
        }
    }
}
