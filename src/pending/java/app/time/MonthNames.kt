package app.time

import app.article.ui.SheetCallbacks
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import text.format.a1_2
import text.format.m0_2
import property.binding.d_2

/**
 * Builds formats with the short month names of a locale.
 */
object MonthNames {

    /**
     * One entry per locale, filled on first request and never evicted.
     */
    val cache = mutableMapOf<Locale, a1_2>()

    fun shortMonthNames(locale: Locale): m0_2 {
        val names = cache.getOrPut(locale) {
            // Month.entries runs January to December, so index 0 holds January's short name.
            a1_2(Month.entries.map { it.getDisplayName(TextStyle.SHORT, locale) })
        }
        // Fill a format builder with the cached month names and build the format
        val builder = m0_2.a_2(d_2())
        SheetCallbacks(names, 2).invoke(builder)
        return m0_2(builder.c())
    }
}
