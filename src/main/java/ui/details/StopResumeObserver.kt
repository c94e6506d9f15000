/*
 * Fires a callback when a lifecycle owner resumes after a stop, keeping the last relevant event in
 * shared Compose state.
 */
package ui.details

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StopResumeObserver(
    private val onResume: () -> Unit,
    private val backgroundEvent: MutableState<Lifecycle.Event?>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_STOP) {
            backgroundEvent.value = event
        } else if (event == Lifecycle.Event.ON_RESUME && backgroundEvent.value == Lifecycle.Event.ON_STOP) {
            onResume()
            backgroundEvent.value = event
        }
    }
}
