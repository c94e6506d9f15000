/*
 * Handles the boolean result of a permission request. A grant calls onGranted. A denial calls
 * onDenied with a flag saying whether the system would not show a permission rationale, checked
 * against the Activity found by unwrapping context.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.core.app.ActivityCompat

class PermissionRequestCallback(
    private val onGranted: () -> Unit,
    private val onDenied: (Boolean) -> Unit,
    private val context: Context,
    private val permission: String,
) : Function1<Boolean, Unit> {

    override fun invoke(granted: Boolean) {
        if (granted) {
            onGranted.invoke()
        } else {
            val activity = getActivity()
            // The flag is inverted: onDenied receives true when
            // shouldShowRequestPermissionRationale returns false.
            onDenied.invoke(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
        }
    }

    /**
     * Unwraps the context until the hosting Activity is found.
     */
    private fun getActivity(): Activity {
        var c = context

        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        // Reached when the chain ends at a context that is neither an Activity nor a
        // ContextWrapper.
        throw IllegalStateException("Permissions should be called in the context of an Activity")
    }
}
