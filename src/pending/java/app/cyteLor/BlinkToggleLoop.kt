package app.cyteLor

import app.coroutines.h0_2
import app.coroutines.r0_2
import androidx.compose.runtime.MutableState

// Compose: flip the flag every 8 seconds
class BlinkToggleLoop(
    val visible: MutableState<Boolean>,
) : suspend (h0_2) -> Unit {
    override suspend fun invoke(scope: h0_2) {
        while (true) {
            // Flips before waiting, so the first change is immediate, then every 8,000 ms.
            visible.value = !visible.value
            r0_2.a(8_000L)
        }
    }
}
