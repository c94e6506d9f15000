/*
 * Sends raised events to the handlers registered under each event definition, which are kept as
 * lock-free linked lists inside a snapshot map.
 */
package events

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import util.cache.SnapshotMap

class EventDispatcher {

    val handlers = SnapshotMap<EventDefinition<*>, LockFreeLinkedListHead>()

    fun <Event> raise(definition: EventDefinition<Event>, value: Event) {
        // A definition with no list means nothing is registered, so raise returns without doing
        // anything.
        val handlerList = handlers[definition] ?: return
        var exception: Throwable? = null
        // Every handler runs even if an earlier one throws; the first failure is kept and later
        // ones are attached to it as suppressed.
        handlerList.forEach<HandlerNode> {
            try {
                // Each registration holds its handler, which is called with the raised value.
                @Suppress("UNCHECKED_CAST")
                (it.handler as (Event) -> Unit)(value)
            } catch (ex: Throwable) {
                when {
                    exception == null -> exception = ex
                    else -> exception?.addSuppressed(ex)
                }
            }
        }
        when {
            // The collected failure is rethrown only after all handlers have been called.
            exception != null -> throw exception!!
            else -> return
        }
    }

    /**
     * Disposing a node unlinks it from its list, so later raises skip that handler.
     */
    class HandlerNode(val handler: (Nothing) -> Unit) : LockFreeLinkedListNode(), DisposableHandle {
        override fun dispose() {
            remove()
        }
    }
}
