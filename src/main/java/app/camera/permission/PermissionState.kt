/*
 * Contract for a permission: its current status and a way to request it.
 */
package app.camera.permission

interface PermissionState {
    fun request()
    val status: PermissionStatus
}
