package ch.ricardo.util.coroutines

import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Runs lambda once per tick until ticks is closed, and skips ticks once resumes is closed.
 */
public suspend fun observeTicks(resumes: ReceiveChannel<*>, lambda: () -> Unit, ticks: ChannelIterator<*>): Unit {
    while (ticks.hasNext()) {
        ticks.next();
        if (!resumes.isClosedForReceive) {
            lambda.invoke();
        }
    }
}
