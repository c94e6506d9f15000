package app.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.base.compose.Consumable

/** Hands a screen's one-shot event to [onEvent] once, when it arrives. */
@Composable
fun <T> ObserveEvent(event: Consumable<T>?, onEvent: (T) -> Unit) {
    LaunchedEffect(event) {
        event?.consume()?.let(onEvent)
    }
}
