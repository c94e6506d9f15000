/*
 * On dispose, clears the state's launcher so that later request() calls throw.
 */
package app.camera.permission

import androidx.compose.runtime.DisposableEffectResult

class LauncherReset(val owner: CameraPermissionState) : DisposableEffectResult {
    override fun dispose() {
        owner.launcher = null
    }
}
