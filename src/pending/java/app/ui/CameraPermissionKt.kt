/*
 * Wraps screen content in a modal bottom sheet for picking images from a gallery picker or the
 * camera, and reports the chosen Uris to the caller. ImageSourcePicker registers one gallery
 * launcher and passes it, with the camera permission state, to ImageSourceOptions inside the
 * sheet. The camera needs the CAMERA permission first, and a refusal shows
 * CameraPermissionRationale until the user confirms or dismisses it. Results go to the list
 * callback when one is given, otherwise one at a time to the single-Uri callback.
 */
package app.ui

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.theme.AppTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.qxl.Client.R
import kotlinx.coroutines.launch

/**
 * Shows an alert with the given message and a single confirm button. Tapping outside the dialog or
 * pressing back goes to the secondary callback, because onDismissRequest is wired to it.
 */
@Composable
fun CameraPermissionRationale(
    @StringRes messageResource: Int,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    AppTheme {
        AlertDialog(
            onDismissRequest = onSecondaryButtonClick,
            text = { Text(text = stringResource(messageResource)) },
            confirmButton = {
                TextButton(onClick = onPrimaryButtonClick) {
                    Text(text = stringResource(R.string.Common_Confirm))
                }
            },
        )
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun ImageSourcePicker(
    state: ModalBottomSheetState,
    sheetElevation: Dp = ModalBottomSheetDefaults.Elevation,
    content: @Composable () -> Unit,
    onUriReceived: (Uri) -> Unit,
    onUrisReceived: ((List<Uri>) -> Unit)?,
    onError: ((Int, String) -> Unit)? = null,
    enabled: Boolean,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // The photo picker, capped at 10 items, is used only when enabled is true and the device
    // offers it. In every other case, including enabled = false, the multiple-content picker is
    // used.
    val photoPickerLauncher: ImagePickerLauncher =
        if (enabled && ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            // Remembered with both callbacks as keys, so the dispatcher is rebuilt only when a
            // callback changes. With no list callback, a batch of three Uris calls onUriReceived
            // three times.
            val photoUriReceived = remember(onUriReceived, onUrisReceived) {
                { uris: List<Uri> ->
                    if (onUrisReceived != null) onUrisReceived(uris) else uris.forEach(onUriReceived)
                }
            }
            val launcher = ImagePickerLauncher.PhotoPicker(
                ActivityResultContracts.PickMultipleVisualMedia(10),
                context,
                onError,
                photoUriReceived,
            )
            launcher.Register()
            launcher
        } else {
            val filteredOnUriReceived = remember(onUriReceived, onUrisReceived) {
                { uris: List<Uri> ->
                    if (onUrisReceived != null) onUrisReceived(uris) else uris.forEach(onUriReceived)
                }
            }
            val launcher = ImagePickerLauncher.ContentPicker(
                androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents(),
                onError,
                filteredOnUriReceived,
            )
            launcher.Register()
            launcher
        }

    // Uri the camera writes the taken picture to; kept across configuration changes
    val imageUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // Only a successful capture with a stored Uri is reported, so a cancelled or failed capture
    // reports nothing. The single photo is wrapped in a one-item list for the list callback.
    val cameraUploadLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        val actualImageUri = imageUri.value
        if (success && actualImageUri != null) {
            if (onUrisReceived != null) onUrisReceived(listOf(actualImageUri)) else onUriReceived(actualImageUri)
        }
    }

    // The target Uri is created and stored before launch so the result handler can read it back
    // from imageUri. If creation yields null, the camera is not launched.
    val openCamera: () -> Unit = {
        imageUri.value = createCameraImageUri(context)
        imageUri.value?.let { cameraUploadLauncher.launch(it) }
    }

    // null: no dialog, false: permission was refused and the dialog is shown
    var showPermissionRequiredDialog by remember { mutableStateOf<Boolean?>(null) }

    // The result handler runs in the composition's coroutine scope. A grant opens the camera, and
    // a refusal sets the flag to false so the dialog appears.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
        scope.launch {
            if (isGranted) {
                openCamera()
            } else {
                showPermissionRequiredDialog = false
            }
        }
    }

    // The message depends on whether the system still allows a rationale. When it does not, the
    // denied text is shown instead.
    if (showPermissionRequiredDialog == false) {
        val permissionRequired =
            if (cameraPermissionState.status.shouldShowRationale) {
                R.string.Permission_Camera_Rationale
            } else {
                // it's denied
                R.string.Permission_Camera_Denied
            }
        // Confirm sets the flag to true, which hides the dialog because only false shows it.
        // Dismiss resets the flag to null.
        val primaryButtonClick =
            remember {
                {
                    showPermissionRequiredDialog = true
                }
            }
        val secondaryButtonClick =
            remember {
                {
                    showPermissionRequiredDialog = null
                }
            }
        CameraPermissionRationale(
            messageResource = permissionRequired,
            onPrimaryButtonClick = primaryButtonClick,
            onSecondaryButtonClick = secondaryButtonClick,
        )
    }

    val sheetShape = MaterialTheme.shapes.large.copy(
        bottomEnd = CornerSize(0),
        bottomStart = CornerSize(0),
    )
    ModalBottomSheetLayout(
        sheetContent = {
            ImageSourceOptions(
                cameraPermissionState = cameraPermissionState,
                onUrisReceived = onUrisReceived,
                imagePicker = photoPickerLauncher,
            )
        },
        sheetState = state,
        sheetShape = sheetShape,
        sheetElevation = sheetElevation,
        content = content,
    )
}
