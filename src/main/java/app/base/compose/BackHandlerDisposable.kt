/*
 * Removes the wrapped back callback from its dispatcher when the effect is disposed.
 */
package app.base.compose

import androidx.compose.runtime.DisposableEffectResult

class BackHandlerDisposable(private val callback: BackHandler): DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }

}
