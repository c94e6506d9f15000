/*
 * Contract for running a countdown that reports each remaining time to a callback.
 */
package app.time2

import java.time.ZonedDateTime

interface TimerObserver {
    fun startTimer(endDate: ZonedDateTime, onTick: (Long) -> Unit)
    fun cancel()
}
