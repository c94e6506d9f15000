package app.time2

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common2.getThemeColor
import app.ui2.pluralString
import com.qxl.Client.R
import locale2.LocaleManager
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

object TimeFormatter {

    /**
     * Truncates to whole seconds and wraps hours at 24, so days are dropped. Example: 90_061_000
     * ms gives 1 s, 1 min, 1 h (25 % 24). Negative input yields negative parts.
     */
    fun splitDuration(millis: Long): Triple<Long, Long, Long> {
        val totalSeconds = millis / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = (totalSeconds / 3600) % 24
        return Triple(seconds, minutes, hours)
    }

    @Composable
    fun formatTimeAgoCompose(dateTime: ZonedDateTime): String {
        val now = ZonedDateTime.now()
        // A dateTime in the future gives a negative difference, which falls into "just now".
        val diffMillis = ChronoUnit.MILLIS.between(dateTime, now)
        val (seconds, minutes, hours) = splitDuration(diffMillis)
        return when {
            diffMillis < 1000 -> {
                stringResource(R.string.Bidding_JustNow)
            }

            // The day checks must stay before the hour check, because hours wrap at 24 and would
            // show a wrong count for older dates.
            diffMillis >= 2 * 24 * 60 * 60 * 1000 -> {
                dateTime.format(DateTimeFormatter.ofPattern("dd. MMM. HH:mm", getDefaultLocale()))
            }

            diffMillis >= 24 * 60 * 60 * 1000 -> {
                stringResource(R.string.Common_time_yesterday)
            }

            hours > 0 -> {
                pluralString(R.plurals.Common_time_hours_ago, hours.toInt(), hours)
            }

            minutes > 0 -> {
                pluralString(R.plurals.Common_time_minutes_ago, minutes.toInt(), minutes)
            }

            seconds > 0 -> {
                stringResource(R.string.Common_time_seconds_ago, seconds)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Uses the current clock, so the result changes on every call.
     */
    fun formatCountdown(endDate: ZonedDateTime, context: Context): FormattedRemainingTime =
        with(context) {
            val separator = getString(R.string.Common_countdown_separator)
            val millisLeft = ChronoUnit.MILLIS.between(ZonedDateTime.now(), endDate)
            val (seconds, minutes, hours) = splitDuration(millisLeft)
            when {
                // Only a strictly negative remainder counts as ended; exactly 0 shows "0 sec".
                millisLeft < 0 -> { // Auction has ended
                    val timeFormatted = getString(R.string.Search_AuctionEnded)
                    FormattedRemainingTime(
                        timeFormatted,
                        getThemeColor(R.attr.iconColorVariant, context)
                    )
                }

                millisLeft < 60000 -> { // Less than 60 seconds left.
                    val timeFormatted = getString(R.string.Common_countdown_sec, seconds)
                    FormattedRemainingTime(timeFormatted, getThemeColor(R.attr.colorError, context))
                }

                // millisLeft is at least 60_000 here, so minutesPostfix is never empty. Example:
                // 125_000 ms gives "2 min", the separator, then "5 sec".
                millisLeft < 3600000 -> { // Less than 60 minutes left.
                    val secondsPostfix = when {
                        seconds > 0 -> getString(R.string.Common_countdown_sec, seconds)
                        else -> ""
                    }
                    val minutesPostfix = when {
                        minutes > 0 -> getString(R.string.Common_countdown_min, minutes)
                        else -> ""
                    }
                    val timeFormatted = if (seconds > 0) {
                        "$minutesPostfix$separator$secondsPostfix"
                    } else {
                        minutesPostfix
                    }
                    val color = getThemeColor(R.attr.colorError, context)
                    FormattedRemainingTime(timeFormatted, color)
                }

                // millisLeft is at least 3_600_000 here, so hoursPostfix is never empty; this
                // range gets no color.
                millisLeft < 36000000 -> { // Less than 10 hours.
                    val minutesPostfix = when {
                        minutes > 0 -> getString(R.string.Common_countdown_min, minutes)
                        else -> ""
                    }
                    val hoursPostfix = when {
                        hours > 0 -> getString(R.string.Common_countdown_hour, hours)
                        else -> ""
                    }
                    val timeFormatted = if (minutes > 0) {
                        "$hoursPostfix$separator$minutesPostfix"
                    } else {
                        hoursPostfix
                    }
                    FormattedRemainingTime(timeFormatted)
                }

                else -> FormattedRemainingTime()
            }
        }

    /**
     * Unlike formatCountdown, anything under one second already counts as ended, and the
     * under-hour parts are joined with a plain space, not the separator.
     */
    fun formatRemainingTime(context: Context, millis: Long): String? {
        val clock = Clock.systemDefaultZone()
        val (seconds, minutes, hours) = splitDuration(millis)

        return when {
            millis < 1000 -> { // Auction has ended
                context.getString(R.string.Article_Ended)
            }

            millis < 60000 -> { // Less than 60 seconds left.
                val rest = context.getString(R.string.Common_countdown_sec, seconds.takeIf { it > 0 } ?: 0L)
                context.getString(R.string.Article_Final_Countdown, rest)
            }

            millis < 3600000 -> { // Less than 60 minutes left.
                val secondsPostfix = when {
                    seconds > 0 -> context.getString(R.string.Common_countdown_sec, seconds)
                    else -> ""
                }
                val minutesPostfix = when {
                    minutes > 0 -> context.getString(R.string.Common_countdown_min, minutes)
                    else -> ""
                }
                val rest = "$minutesPostfix${if (seconds > 0) " $secondsPostfix" else ""}"
                context.getString(R.string.Article_Final_Countdown, rest)
            }

            // hours is between 1 and 23 here, since millis is at least 3_600_000.
            millis < 86400000 -> {
                context.resources.getQuantityString(R.plurals.Article_Countdown_Hours_Left, hours.toInt(), hours.toInt())
            }

            // True only when now plus millis lands on the same calendar date as now plus 24 hours;
            // anything later returns null.
            isTomorrow(millis) -> {
                context.getString(R.string.Article_Countdown_One_Day)
            }

            else -> {
                null
            }
        }
    }


    /**
     * Formats a given ZonedDateTime object into a string representation according to the specified pattern.
     *
     * The method uses Java's DateTimeFormatter and supports formatting with a default or custom locale.
     * The output can also be adjusted to capitalize the first letter of the formatted string if needed.
     *
     * @param zonedDateTime The ZonedDateTime instance to be formatted. It contains both the date and time with time zone information.
     * @param pattern The pattern string to use for formatting the date. This should follow the pattern syntax specified by the `DateTimeFormatter` class, such as "yyyy-MM-dd".
     * @param capitalizeFirstLetter A flag indicating whether the first character of the formatted date string should be capitalized.
     * @param locale An optional `Locale` object, specifying the locale to be used for formatting (e.g., for determining the language or format conventions). If `null`, the default locale is used.
     * @return A string representation of the given ZonedDateTime formatted according to the provided pattern and locale.
     */
    fun formatDate(zonedDateTime: ZonedDateTime, pattern: String, capitalizeFirstLetter: Boolean, locale: Locale?): String {
        // A null locale falls back to getDefaultLocale for both formatting and capitalizing.
        val formatter = DateTimeFormatter.ofPattern(pattern, locale ?: getDefaultLocale())
        var formattedString = zonedDateTime.format(formatter)
        if (capitalizeFirstLetter) {
            val locale2 = locale ?: getDefaultLocale()
            // An empty result is returned unchanged.
            if (formattedString.isNotEmpty()) {
                val firstChar = formattedString[0]
                val capitalizedFirstChar = if (firstChar.isLowerCase()) {
                    val uppercaseFirstChar = firstChar.uppercase(locale2)
                    // A lowercase letter whose uppercase expands, such as 'ß' to "SS", becomes
                    // title form "Ss"; 'ŉ' keeps its full uppercase form.
                    if (uppercaseFirstChar.length > 1) {
                        if (firstChar == 'ŉ') {
                            uppercaseFirstChar
                        } else {
                            "${uppercaseFirstChar[0]}${uppercaseFirstChar.substring(1).lowercase()}"
                        }
                    } else {
                        // When the locale does not change the uppercase form, title case is used,
                        // which differs for digraph letters; locale-specific forms such as Turkish
                        // dotted 'İ' are kept.
                        if (uppercaseFirstChar == firstChar.uppercase()) {
                            Character.toTitleCase(firstChar).toString()
                        } else {
                            uppercaseFirstChar
                        }
                    }
                } else {
                    firstChar.toString()
                }
                formattedString = capitalizedFirstChar + formattedString.substring(1)
            }
        }
        return formattedString
    }

    fun formatDateWithDefaults(time: ZonedDateTime, pattern: String = "dd. MMM yyyy", capitalizeFirstLetter: Boolean = false) =
        formatDate(time, pattern = pattern, capitalizeFirstLetter = capitalizeFirstLetter, locale = null)

    /**
     * Built from the saved language alone, so the Locale has no country part.
     */
    fun getDefaultLocale() = Locale(LocaleManager.getSavedLanguage())

    /***
     * Returns the difference between the [dateTime] and [now] in a human-readable form. The difference is expressed in hours, minutes, and seconds.
     * If the difference is at least 2 days, the date is displayed in the format "dd. MMM. HH:mm".
     * If the difference is at least 1 day, the date is displayed as "yesterday".
     * If the difference is at least 1 hour, the date is displayed in hours.
     * If the difference is at least 1 minute, the date is displayed in minutes.
     * If the difference is at least 1 second, the date is displayed in seconds.
     */
    fun formatTimeAgo(resources: Resources, dateTime: ZonedDateTime, now: ZonedDateTime): String {
        // A future dateTime gives a negative difference and returns "just now".
        val diffMillis = ChronoUnit.MILLIS.between(dateTime, now)
        val (seconds, minutes, hours) = splitDuration(diffMillis)
        return when {
            diffMillis < 1000 -> {
                resources.getString(R.string.Bidding_JustNow)
            }

            // 172_800_000 ms (two days) still fits in Int before comparison with the Long.
            diffMillis >= 2 * 24 * 60 * 60 * 1000 -> {
                dateTime.format(DateTimeFormatter.ofPattern("dd. MMM. HH:mm", getDefaultLocale()))
            }

            diffMillis >= 24 * 60 * 60 * 1000 -> {
                resources.getString(R.string.Common_time_yesterday)
            }

            hours > 0 -> {
                resources.getQuantityString(R.plurals.Common_time_hours_ago, hours.toInt(), hours)
            }

            minutes > 0 -> {
                resources.getQuantityString(R.plurals.Common_time_minutes_ago, minutes.toInt(), minutes)
            }

            seconds > 0 -> {
                resources.getString(R.string.Common_time_seconds_ago, seconds)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * True when now plus millis falls on today's date in the system zone; the clock is read twice,
     * so the two reads may differ by a few milliseconds.
     */
    fun isSameDayWithOffset(millis: Long): Boolean {
        val clock = Clock.systemDefaultZone()
        val nowPlusMillis = clock.millis() + millis
        val now = clock.millis()
        val zone = clock.zone
        return isSameLocalDate(nowPlusMillis, now, zone)
    }

    /**
     * "Tomorrow" means the calendar date of now plus exactly 24 hours in the system zone.
     */
    fun isTomorrow(millis: Long): Boolean {
        val clock = Clock.systemDefaultZone()
        return isSameLocalDate(
            clock.millis() + millis,
            clock.millis() + 24 * 60 * 60 * 1000,
            clock.zone
        )
    }

    /**
     * Compares only year, month and day in the given zone; the time of day is ignored.
     */
    fun isSameLocalDate(epochMillis1: Long, epochMillis2: Long, zone: ZoneId): Boolean {
        val time1 = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis1), zone)
        val time2 = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis2), zone)
        return time1.year == time2.year &&
            time1.monthValue == time2.monthValue &&
            time1.dayOfMonth == time2.dayOfMonth
    }
}
