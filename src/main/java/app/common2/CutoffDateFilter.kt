/*
 * Decides whether an ISO date-time string falls on or after a fixed cutoff instant. Null or
 * unparseable strings count as before it.
 */
package app.common2

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import money2.parseIsoDateTimeOrNull

private val DATE_CUTOFF_PRICE =  ZonedDateTime.parse("2023-05-02T00:00:00+02:00", DateTimeFormatter.ISO_DATE_TIME)

class CutoffDateFilter: DateFilter {
    override fun isAfterCutoff(string: String?): Boolean = !(string?.parseIsoDateTimeOrNull()?.isBefore(
        DATE_CUTOFF_PRICE) ?: true)
}
