/*
 * Provides a DisposableEffect body that starts timeObserver counting toward parsedEndDate. A
 * ViewStateLambda built over timeLeft is the callback.
 */
package app.article3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.articles.ViewStateLambda
import app.time2.TimerObserver
import java.time.ZonedDateTime
import androidx.compose.runtime.MutableLongState

// Starts the countdown to the end date and hands back the result that stops it.
class TimeLeftEffect(
    private val timeObserver: TimerObserver,
    private val parsedEndDate: ZonedDateTime,
    private val timeLeft: MutableLongState
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        timeObserver.startTimer(
            parsedEndDate,
            ViewStateLambda(timeLeft, 4)
        )
        // Compose disposes this result when the effect leaves composition or restarts with new
        // keys.
        return ArticleActionDelegate(timeObserver)
    }
}
