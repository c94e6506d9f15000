/*
 * Date limits measured against an injected Clock: a accepts years from the current one on, b
 * accepts day timestamps in a 31-day window starting today.
 */
package app.listing

import app.pricing2.AppClock
import app.pricing2.ServiceLocator
import j2.ea_2
import java.time.Clock
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class RelistSelectableDates(private val clock: Clock) : ea_2 {
    /**
     * The no-argument form uses the AppClock registered with ServiceLocator.
     */
    constructor() : this(ServiceLocator.get(AppClock::class.java) as AppClock)

    override fun a(year: Int): Boolean {
        // The year is taken in the clock's zone; any later year also returns true.
        val now = ZonedDateTime.now(clock)
        return now.year <= year
    }

    // Only days from today up to 30 days ahead can be picked
    override fun b(dayTimestamp: Long): Boolean {
        // Truncating an Instant to DAYS gives midnight UTC; with that as T, timestamps from T
        // through T + 2,592,000,000 ms inclusive pass, one millisecond more fails.
        val today = clock.instant()
            .truncatedTo(ChronoUnit.DAYS)
        val firstValidDayEpochMillis = today
            .toEpochMilli()
        val lastValidDayEpochMillis = today
            .plus(30, ChronoUnit.DAYS)
            .toEpochMilli()
        return (dayTimestamp >= firstValidDayEpochMillis) &&
                (dayTimestamp <= lastValidDayEpochMillis)
    }
}
