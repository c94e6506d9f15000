/*
 * Lifecycle observer that re-reads the permission status each time the configured event arrives,
 * so a permission granted outside the app is picked up.
 */
package app.camera.permission

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PermissionLifecycleObserver(
    private val event: Lifecycle.Event,
    private val state: CameraPermissionState
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event) {
            // Re-check the status on the observed event unless it is already granted.
            if (state.status != PermissionStatus.Granted) {
                // Once the status is Granted, no further checks run, so a later revocation is not
                // reflected through this observer.
                val status = state.checkPermissionStatus()
                state.status = status
            }
        }
    }
}
