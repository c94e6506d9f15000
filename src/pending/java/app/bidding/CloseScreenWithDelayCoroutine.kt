package app.bidding

import app.time2.TimerEvent

class CloseScreenWithDelayCoroutine(
    private val viewModel: BidViewModel,
) {
    suspend operator fun invoke(remainingTime: TimerEvent): Boolean {
        // Emits without suspending and returns whether the flow accepted CloseAction;
        // remainingTime is not read.
        return viewModel.events.tryEmit(CloseAction)
    }
}
