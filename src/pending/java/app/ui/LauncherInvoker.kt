/*
 * Forwards every launch input, unchanged, to the wrapped activity result launcher, which returns a
 * nullable Uri.
 */
package app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * [Launcher] backed by an
 * [androidx.activity.compose.ManagedActivityResultLauncher].
 */
class LauncherInvoker<T>(
    private val launcher: ManagedActivityResultLauncher<T, Uri?>,
) : Launcher<T> {
    override fun launch(input: T) {
        launcher.launch(input)
    }
}
