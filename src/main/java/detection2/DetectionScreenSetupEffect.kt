/*
 * Syncs the detection screen with the camera permission: it enables the camera button only when
 * permission is granted and decides whether the permission dialog is shown. The dialog shows while
 * permission is missing and no rationale is due, and on the camera screen the system request is
 * launched too.
 */
package detection2

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalPermissionsApi::class)
internal suspend inline fun DetectionScreenSetupEffect(
    viewModel: DetectionViewModel, cameraPermission: PermissionState,
    cameraPermissionGranted: Boolean, showCameraPermissionDialog: MutableState<Boolean>,
    viewMoreState: MutableState<DetectionContentState>
) {
    val isGranted = cameraPermission.status == PermissionStatus.Granted
    // update applies the copy atomically, so concurrent changes to other fields of uiState are
    // kept.
    viewModel.uiState.update { state ->
        state.copy(
            cameraButtonState = state.cameraButtonState.copy(
                isEnabled = isGranted
            )
        )
    }

    if (cameraPermission.status != PermissionStatus.Granted &&
        !cameraPermission.status.shouldShowRationale
    ) {
        showCameraPermissionDialog.value = true
        // The request is launched only on the camera screen and only when the caller's granted
        // flag is false, so it never fires over a result screen.
        if (viewMoreState.value.screenState is DetectionState.Camera && !cameraPermissionGranted) {
            cameraPermission.launchPermissionRequest()
        }
    } else {
        // Permission is granted or a rationale is due, so the dialog is hidden.
        showCameraPermissionDialog.value = false
    }
}
