/*
 * Exposes the remaining-time text from a TimeObserver, observing while in composition and stopping
 * when it leaves.
 */
package app.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.time.TimeObserver
import java.time.ZonedDateTime

/**
 * Keeps the remaining time until [parsedEndDate] up to date while in composition.
 */
@Composable
internal fun rememberTimeLeft(timeObserver: TimeObserver, parsedEndDate: ZonedDateTime): String {
    // Stays empty until the observer's first callback.
    var timeLeft by remember { mutableStateOf("") }
    // Keyed on parsedEndDate, so a new date disposes the old effect, calling stop, before
    // observing the new one.
    DisposableEffect(parsedEndDate) {
        timeObserver.observe(parsedEndDate) { timeLeft = it }
        onDispose { timeObserver.stop() }
    }
    return timeLeft
}
