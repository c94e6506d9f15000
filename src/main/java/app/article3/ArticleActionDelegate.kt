/*
 * Cancels the held timer when Compose disposes the effect that returned it.
 */
package app.article3

import androidx.compose.runtime.DisposableEffectResult
import app.time2.TimerObserver

internal class ArticleActionDelegate(private val timer: TimerObserver) : DisposableEffectResult {
    override fun dispose() {
        timer.cancel()
    }
}
