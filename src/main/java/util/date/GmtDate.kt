/*
 * Holds broken-down calendar fields plus a millisecond timestamp. Ordering uses only the
 * timestamp, so two dates with equal timestamps compare as 0 even if their other fields differ.
 */
package util.date

import io.ktor.util.date.Month as MonthName
import io.ktor.util.date.WeekDay

data class GmtDate(
  val seconds: Int,
  val minutes: Int,
  val hours: Int,
  val dayOfWeek: WeekDay,
  val dayOfMonth: Int,
  val dayOfYear: Int,
  val month: MonthName,
  val year: Int,
  val timestamp: Long,
) : Comparable<GmtDate> {

  override fun compareTo(other: GmtDate) = this.timestamp.compareTo(other = other.timestamp)

  override fun toString() = "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"

  companion object {
    /**
     * Built once, when the companion object initializes.
     */
    val EPOCH_DATE = GmtDates.fromEpochMillis(0L)
  }
}
