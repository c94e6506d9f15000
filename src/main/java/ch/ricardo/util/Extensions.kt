package ch.ricardo.util

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

import kotlinx.coroutines.channels.ReceiveChannel

fun Fragment.handleBackPress(onBackPressBlock: () -> Unit) {
    // Bound to this fragment's lifecycle, so it is active only while the fragment is started.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
        onBackPressBlock.invoke()
    }
}

// Runs the action for every received tick as long as the channel is still open.
suspend fun observeTicks(ticks: ReceiveChannel<Unit>, action: () -> Unit) {
    for (tick in ticks) {
        // Skips a tick received after the channel closed.
        if (!ticks.isClosedForReceive) {
            action.invoke()
        }
    }
}
