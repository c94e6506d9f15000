package app.time2

import money2.MoneyFormatter
import java.time.ZonedDateTime

/**
 * A null or unparsable string both yield the current time, so callers cannot tell them apart.
 */
fun parseDateOrNow(time: String?): ZonedDateTime {
    return if (time != null) {
        MoneyFormatter.parseIsoDateTime(time) ?: ZonedDateTime.now()
    } else ZonedDateTime.now()
}
