/*
 * Contract for a restartable countdown that publishes the remaining time on a shared flow.
 */
package app.time2

import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableSharedFlow

interface Timer {
    val ticks: MutableSharedFlow<RemainingTime>

    fun startTimer(endDate: ZonedDateTime, interval: Long = 0L, initialDelay: Long = 0L)
    fun cancel()
}
