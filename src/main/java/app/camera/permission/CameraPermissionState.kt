/*
 * Holds the camera permission status as Compose state and starts permission requests. Status
 * starts from a direct check at construction and is replaced when the resume observer or the
 * launcher result assigns a fresh checkPermissionStatus() value. request() depends on the launcher
 * that rememberCameraPermission attaches and later clears.
 */
package app.camera.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class CameraPermissionState(
    private val context: Context,
    private val activity: Activity
) : PermissionState {
    private val permission: String = Manifest.permission.CAMERA
    override var status: PermissionStatus by mutableStateOf(checkPermissionStatus())

    var launcher: ActivityResultLauncher<String>? = null

    override fun request() {
        // launch returns Unit, so the throw happens only when no launcher is attached, for example
        // before the effect runs or after LauncherReset disposes it.
        launcher?.launch(permission) ?: throw IllegalStateException(
            "ActivityResultLauncher cannot be null"
        )
    }

    /**
     * Granted when the platform check passes; otherwise Denied, carrying whether Android advises
     * showing a rationale, which is why an Activity is required.
     */
    fun checkPermissionStatus(): PermissionStatus {
        return if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionStatus.Granted
        } else {
            PermissionStatus.Denied(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        }
    }
}
