package app.time2

import money2.parseIsoDateTimeOrNull
import java.time.ZonedDateTime

/**
 * Parses an ISO date-time string, falling back to the current time in two cases.
 */
fun parseDateOrNow(time: String?): ZonedDateTime {
    return if (time != null) {
        // A string that fails to parse yields the current time rather than null or an exception.
        time.parseIsoDateTimeOrNull() ?: ZonedDateTime.now()
    } else ZonedDateTime.now()
}
