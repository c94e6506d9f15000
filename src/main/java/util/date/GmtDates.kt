/*
 * Converts epoch milliseconds into a GmtDate by reading fields from a GMT calendar with the root
 * locale. A null value leaves the calendar at the current time.
 */
package util.date

import io.ktor.util.date.Month as MonthName
import io.ktor.util.date.WeekDay
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDates {
  val gmtZone: TimeZone = TimeZone.getTimeZone("GMT")

  fun fromEpochMillis(value: Long?): GmtDate {
    val calendar = Calendar.getInstance(gmtZone, Locale.ROOT)
    if (value != null) calendar.timeInMillis = value
    // In the GMT zone both offsets are 0, so the timestamp equals timeInMillis.
    val offset = calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, and (d+5)%7 maps Monday's 2 to 0 and Sunday's 1 to 6
    // in WeekDay's order. Calendar.MONTH is 0-based, so it indexes MonthName directly.
    return GmtDate(
      seconds = calendar[Calendar.SECOND],
      minutes = calendar[Calendar.MINUTE],
      hours = calendar[Calendar.HOUR_OF_DAY],
      dayOfWeek = WeekDay.values()[(calendar[Calendar.DAY_OF_WEEK] + 5) % 7], // because Sunday is the first day and not Monday
      dayOfMonth = calendar[Calendar.DAY_OF_MONTH],
      dayOfYear = calendar[Calendar.DAY_OF_YEAR],
      month = MonthName.values()[calendar[Calendar.MONTH]],
      year = calendar[Calendar.YEAR],
      timestamp = calendar.timeInMillis + offset,
    )
  }
}
