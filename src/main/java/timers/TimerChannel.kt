package timers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A channel that receives a tick every second until it is closed.
 */
fun CoroutineScope.createTimerChannel(): Channel<Unit> {
    val channel = Channel<Unit>(Channel.CONFLATED)
    launch {
        while (channel.trySend(Unit).isSuccess) {
            delay(1000)
        }
    }
    return channel
}
