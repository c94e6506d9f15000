/*
 * Re-runs PermissionFlow with the captured permission and callbacks, ignoring the incoming changed
 * flags and passing the stored ones with the lowest bit set.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class PermissionRequestAction(
    private val permission: String,
    private val onDenied: (isPermanentlyDenied: Boolean) -> Unit,
    private val onGranted: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        PermissionFlow(permission, onDenied, onGranted, composer, updateChangedFlags(this.changed or 1))
    }
}
