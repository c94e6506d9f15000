/*
 * Builds and remembers a CameraPermissionState for the current composition and connects it to
 * Android's permission request flow. The state is created from the local context and the Activity
 * found by unwrapping it. ObserveOnResume keeps its status current. The launcher result first
 * re-checks the status and then calls the caller's callback. A DisposableEffect attaches the
 * launcher to the state and clears it when the effect leaves, so request() works only while this
 * composable is active.
 */
package app.camera.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberCameraPermission(
    callback: (Boolean) -> Unit
): CameraPermissionState {
    val context: Context = LocalContext.current
    val permission = Manifest.permission.CAMERA

    // Keyed only on the constant permission, so the state is built once per composition and keeps
    // the first context even if LocalContext later changes.
    val permissionState = remember(permission) {
        // Walks the ContextWrapper chain through baseContext until it reaches an Activity. A
        // context that is neither an Activity nor a wrapper makes error() throw
        // IllegalStateException; the Activity is needed for rationale checks.
        fun getActivity(context: Context): Activity {
            var ctx = context
            while (ctx !is Activity) {
                if (ctx !is ContextWrapper) {
                    error("Permissions should be called in the context of an Activity")
                }
                ctx = ctx.baseContext
            }
            return ctx
        }

        CameraPermissionState(context, getActivity(context))
    }

    ObserveOnResume(permissionState)

    val onResult = remember(permissionState, callback) {
        PermissionStatusAction({ permissionState.status = permissionState.checkPermissionStatus() }, callback)
    }

    val launcher = rememberLauncherForActivityResult(RequestPermission(), onResult)

    DisposableEffect(permissionState, launcher) {
        permissionState.launcher = launcher
        LauncherReset(permissionState)
    }

    return permissionState
}
