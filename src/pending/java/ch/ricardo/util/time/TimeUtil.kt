/*
 * Formats and compares ZonedDateTime values for display: an absolute date-time string, a colored
 * countdown to an end time, and a relative "ago" label for a past time. Both date patterns use a
 * locale built once from the stored language. The countdown and the one-hour check read the clock
 * on each call through ZonedDateTime.now(), while getRelativeTime takes "now" as an argument.
 */
package ch.ricardo.util.time

import android.content.Context
import android.content.res.Resources

import com.qxl.Client.R

import ch.ricardo.util.locale.LocaleHelper

import text.CountdownFormat

import countdown.CountdownResult

import app.theme.ThemeUtils

import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

object TimeUtil {
    /**
     * Built lazily on first access and kept for the process lifetime, so a later change to the
     * stored language does not reach these formatters.
     */
    val currentLocale by lazy {
        Locale(LocaleHelper.getStoredLanguage())
    }

    fun formatDateTime(endDate: ZonedDateTime): String {
        val formatter = DateTimeFormatter.ofPattern("dd. MMM. HH:mm", currentLocale)
        return endDate.format(formatter)
    }

    fun getCountdownDisplay(endDate: ZonedDateTime, context: Context): CountdownResult {
        val separator = context.getString(R.string.Common_countdown_separator)
        // Negative once endDate has passed, which selects the ended branch below.
        val millisUntilEnd = getMillisUntil(endDate)
        // Each component is taken modulo its unit, e.g. 3,725,000 ms gives 1 hour, 2 minutes and 5
        // seconds.
        val seconds = (millisUntilEnd / 1000) % 60
        val minutes = (millisUntilEnd / (1000 * 60)) % 60
        val hours = (millisUntilEnd / (1000 * 60 * 60)) % 24

        return when {
            millisUntilEnd < 0 -> {
                CountdownResult(
                    context.getString(R.string.Search_AuctionEnded),
                    ThemeUtils.resolveColorAttr(context, R.attr.iconColorVariant)
                )
            }

            // Under one minute, only the seconds text is shown, in the error color.
            millisUntilEnd < 60 * 1000 -> {
                CountdownResult(
                    context.getString(R.string.Common_countdown_sec, seconds),
                    ThemeUtils.resolveColorAttr(context, com.appsflyer.R.attr.colorError)
                )
            }

            // Here minutes is at least 1, so seconds decides the layout: 150,000 ms gives "2 min"
            // plus separator plus "30 sec", while 120,000 ms gives the minutes text alone.
            millisUntilEnd < 60 * 60 * 1000 -> {
                val secText =
                    if (seconds > 0) context.getString(
                        R.string.Common_countdown_sec,
                        seconds
                    ) else ""
                val minutesText =
                    if (minutes > 0) context.getString(
                        R.string.Common_countdown_min,
                        minutes
                    ) else ""
                val result = if (seconds > 0) {
                    CountdownFormat.format(minutesText, separator, secText)
                } else {
                    minutesText
                }

                CountdownResult(
                    result,
                    ThemeUtils.resolveColorAttr(context, com.appsflyer.R.attr.colorError)
                )
            }

            // Between one and ten hours, hours is 1 to 9 and no color argument is passed; seconds
            // are dropped, so 3,725,000 ms shows 1 hour and 2 minutes.
            millisUntilEnd < 10 * 60 * 60 * 1000 -> {
                val minText =
                    if (minutes > 0) context.getString(
                        R.string.Common_countdown_min,
                        minutes
                    ) else ""
                val hourText =
                    if (hours > 0) context.getString(
                        R.string.Common_countdown_hour,
                        hours
                    ) else ""

                val result = if (minutes > 0) {
                    CountdownFormat.format(hourText, separator, minText)
                } else {
                    hourText
                }

                CountdownResult(result)
            }

            else -> {
                // Ten hours or more yields a CountdownResult built with no arguments.
                CountdownResult()
            }
        }
    }

    fun isWithinNextHour(date: ZonedDateTime): Boolean {
        val now = ZonedDateTime.now()
        // Both bounds are strict, so a date exactly at now or exactly one hour ahead returns
        // false.
        return date.isAfter(now)
                && date.isBefore(now.plusHours(1))
    }

    fun getMillisUntil(date: ZonedDateTime): Long {
        val now = ZonedDateTime.now()
        return ChronoUnit.MILLIS.between(now, date)
    }

    fun getRelativeTime(resources: Resources, createdAt: ZonedDateTime, now: ZonedDateTime): String {
        // Checks run in order: under one second (including a createdAt after now) gives "just
        // now", two days or more gives the absolute date, one day or more gives "yesterday", else
        // the largest nonzero unit.
        val millis = ChronoUnit.MILLIS.between(createdAt, now)
        val seconds = ChronoUnit.SECONDS.between(createdAt, now) % 60
        val minutes = ChronoUnit.MINUTES.between(createdAt, now) % 60
        val hours = ChronoUnit.HOURS.between(createdAt, now) % 24

        return when {
            millis < 1_000 -> resources.getString(R.string.Bidding_JustNow)
            millis >= 1000 * 60 * 60 * 24 * 2 -> {
                val formatter = DateTimeFormatter.ofPattern("dd. MMM. HH:mm", currentLocale)
                createdAt.format(formatter)
            }

            millis >= 1000 * 60 * 60 * 24 -> resources.getString(R.string.Common_time_yesterday)
            else -> {
                // Only one unit is shown, so 90 minutes becomes one hour ago and the remaining 30
                // minutes are dropped.
                if (hours > 0) {
                    resources.getQuantityString(R.plurals.Common_time_hours_ago, hours.toInt(), hours)
                } else if (minutes > 0) {
                    resources.getQuantityString(R.plurals.Common_time_minutes_ago, minutes.toInt(), minutes)
                } else if (seconds > 0) {
                    resources.getString(R.string.Common_time_seconds_ago, seconds)
                } else {
                    ""
                }
            }
        }
    }

    fun isOlderThan(timeInMillis: Long, minutes: Long): Boolean {
        // A zero or negative timestamp leaves both values null, so the result is false.
        val now = if (timeInMillis > 0) ZonedDateTime.now() else null
        val date = if (timeInMillis > 0)
            ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(timeInMillis),
                ZoneId.systemDefault()
            )
        else null
        // True only when the date is strictly earlier than now minus the given number of minutes.
        return now != null
                && date != null
                && now.minusMinutes(minutes).isAfter(date)
    }
}
