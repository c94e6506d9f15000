/*
 * DisposableEffect result that removes the held ScreenLifecycleObserver from the owner's lifecycle
 * when the effect leaves composition.
 */
package ui.details

import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.DisposableEffectResult

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: ScreenLifecycleObserver,
) : DisposableEffectResult
{
    override fun dispose()
    {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}
