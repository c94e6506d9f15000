/*
 * Sets the shared boolean compose state back to false when the disposable effect that owns it is
 * disposed.
 */
package dorrazo

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class ClearSheetVisibleOnDispose(
    private val flag: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        flag.value = false
    }
}
