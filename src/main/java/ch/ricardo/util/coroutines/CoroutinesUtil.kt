package ch.ricardo.util.coroutines

import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Runs action once per tick until ticks is closed, and skips ticks once resumes is closed.
 */
public suspend fun observeTicks(resumes: ReceiveChannel<*>, action: () -> Unit, ticks: ChannelIterator<*>): Unit {
    while (ticks.hasNext()) {
        ticks.next();
        if (!resumes.isClosedForReceive) {
            action.invoke();
        }
    }
}
