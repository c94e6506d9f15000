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

// Runs the action for every received tick, including those sent before the channel closed.
suspend fun observeTicks(ticks: ReceiveChannel<Unit>, action: () -> Unit) {
    for (tick in ticks) {
        action.invoke()
    }
}
