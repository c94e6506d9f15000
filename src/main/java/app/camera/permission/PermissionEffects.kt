/*
 * Registers a resume observer that keeps a CameraPermissionState current, and maps a status to
 * whether a rationale is due.
 */
package app.camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle

@Composable
fun ObserveOnResume(permissionState: CameraPermissionState) {
    val event = Lifecycle.Event.ON_RESUME
    // The observer is kept per state. The effect re-registers it whenever the lifecycle or
    // observer changes, and DisposableHandle removes the old registration first.
    val observer = remember(permissionState) {
        PermissionLifecycleObserver(event, permissionState)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle

    DisposableEffect(lifecycle, observer) {
        lifecycle.addObserver(observer)
        DisposableHandle(lifecycle, observer)
    }
}

/**
 * Returns false if the permission is granted, otherwise whether a rationale should be shown.
 */
fun isRationaleNeeded(status: PermissionStatus): Boolean {
    return when (status) {
        PermissionStatus.Granted -> false
        is PermissionStatus.Denied -> {
            status.shouldShowRationale
        }

    }
}
