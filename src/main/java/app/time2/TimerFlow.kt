/*
 * Counts down to an end date and publishes each remaining-time value on a shared flow, then ends
 * with EndTick. Calling startTimer again cancels the running countdown first, and cancel stops it.
 */
package app.time2

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class TimerFlow(private val backgroundScope: CoroutineScope) : Timer {

    override val ticks: MutableSharedFlow<RemainingTime> = MutableSharedFlow()
    private var job: Job? = null

    private var remainingMillis = 0L


    override fun startTimer(endDate: ZonedDateTime, interval: Long, initialDelay: Long) {
        job?.cancel()
        remainingMillis = ChronoUnit.MILLIS.between(ZonedDateTime.now(), endDate)

        job = backgroundScope.launch {
            delay(initialDelay)
            remainingMillis = maxOf(remainingMillis - initialDelay, 0L)

            // The remaining time is lowered by subtracting each interval, not by reading the clock
            // again. With 3500 ms left and an interval of 1000, it emits 3500, 2500, 1500 and 500,
            // then EndTick. A past endDate emits only EndTick.
            while (remainingMillis > 0L) {
                ticks.emit(RemainingTime.WithValue(remainingMillis))

                delay(interval)
                remainingMillis = maxOf(remainingMillis - interval, 0L)
            }

            ticks.emit(RemainingTime.EndTick)
        }
    }

    override fun cancel() {
        job?.cancel()
    }
}
