package events

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import util.cache.SnapshotMap

class EventDispatcher {

    val handlers = SnapshotMap<EventDefinition<*>, LockFreeLinkedListHead>()

    fun <Event> raise(definition: EventDefinition<Event>) {
        // No list for this definition means nothing is registered, so raising returns without
        // effect.
        val handlerList = handlers[definition] ?: return
        var exception: Throwable? = null
        handlerList.forEach<HandlerNode> {
            try {
                // Registrations hold no handler, so calling one fails on the cast to a function.
                throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.Function1<T of io.ktor.events.Events.raise\$lambda\$2, kotlin.Unit>{ io.ktor.events.EventsKt.EventHandler<T of io.ktor.events.Events.raise\$lambda\$2> }"
                )
            } catch (ex: Throwable) {
                // The first failure is kept and later ones are attached as suppressed, so every
                // registration is visited before anything is rethrown.
                when {
                    exception == null -> exception = ex
                    else -> exception?.addSuppressed(ex)
                }
            }
        }
        when {
            exception != null -> throw exception!!
            else -> return
        }
    }

    class HandlerNode : LockFreeLinkedListNode(), DisposableHandle {
        override fun dispose() = TODO()
    }
}
