/*
 * Runs two boolean handlers in order; in rememberCameraPermission the status refresh runs before
 * the caller's callback.
 */
package app.camera.permission

class PermissionStatusAction(
    private val callback: (Boolean) -> Unit,
    private val target: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        callback(result)
        target(result)
    }
}
