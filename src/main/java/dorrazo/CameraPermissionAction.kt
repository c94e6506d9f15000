/*
 * Callback that shows the camera when the authorized flag is set and otherwise calls request on
 * the permission state.
 */
package dorrazo

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import app.camera.permission.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
class CameraPermissionAction(
    private val cameraPermissionState: PermissionState,
    private val cameraPermissionAuthorized: MutableState<Boolean>,
    private val showCamera: MutableState<Boolean>,
) : () -> Unit {

    override operator fun invoke() {
        // Reads the flag when clicked, not when built.
        if (cameraPermissionAuthorized.value) showCamera.value = true
        else cameraPermissionState.request()
    }
}
