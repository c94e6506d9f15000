/*
 * Wraps a TimerObserver as a Compose DisposableEffect result, so disposing the effect cancels that
 * timer.
 */
package app.ui.articles

import androidx.compose.runtime.DisposableEffectResult
import app.time2.TimerObserver

class CallbackAdapter(
    private val handler: TimerObserver,
) : DisposableEffectResult {
    override fun dispose() {
        handler.cancel()
    }
}
