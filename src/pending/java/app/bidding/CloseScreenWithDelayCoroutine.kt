package app.bidding

import app.time2.TimerEvent
import kotlinx.coroutines.delay

class CloseScreenWithDelayCoroutine(
    private val viewModel: BidViewModel,
) {
    suspend operator fun invoke(remainingTime: TimerEvent): Boolean {
        // Waits two seconds, as BidDialog.dismissAfterDelay does, then returns whether the flow
        // accepted CloseAction; remainingTime is not read.
        delay(2_000L)
        return viewModel.events.tryEmit(CloseAction)
    }
}
