/*
 * Adapts a Timer to a callback. startTimer collects the timer's ticks in uiScope and hands each
 * timeLeft to onTick on mainDispatcher, replacing any earlier collection.
 */
package app.time2

import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimerObserverImpl(
        private val timer: Timer,
        private val uiScope: CoroutineScope,
        private val mainDispatcher: CoroutineDispatcher,
) : TimerObserver {

    private var job: Job? = null

    override fun startTimer(endDate: ZonedDateTime, onTick: (Long) -> Unit) {
        job?.cancel()
        job = uiScope.launch {
            // The timer is started only once this collector has subscribed, because a shared flow
            // without replay drops values emitted while it has no subscribers.
            timer.ticks.onSubscription {
                timer.startTimer(endDate, interval = 1000) // each second
            }.collect {
                withContext(mainDispatcher) {
                    onTick.invoke(it.timeLeft)
                }
            }
        }
    }

    override fun cancel() {
        timer.cancel()
        job?.cancel()
    }
}
