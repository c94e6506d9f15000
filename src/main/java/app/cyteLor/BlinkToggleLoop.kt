/*
 * Flips the shared visibility flag at once and then every eight seconds; the loop ends only when
 * the coroutine is cancelled.
 */
package app.cyteLor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

// Compose: flip the flag every 8 seconds
class BlinkToggleLoop(
    val visible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            visible.value = !visible.value
            delay(8_000L)
        }
    }
}
