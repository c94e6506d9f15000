/*
 * Relays a query's change notifications to a collector as repeated emissions of the same query,
 * detaching its listener when collection ends.
 */
package app.cache.flow

import app.cash.sqldelight.Query
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.FlowCollector

// Emits the query once, then again every time its results change.
internal suspend fun FlowCollector<Query<Any>>.queryAsFlow(query: Query<Any>) {
    // Conflated, so changes during a slow emit collapse into one pending re-emit.
    val channel = Channel<Unit>(CONFLATED).apply { trySend(Unit) }
    val listener = Query.Listener { channel.trySend(Unit) }

    query.addListener(listener)

    try {
        for (event in channel) emit(query)
    } finally {
        query.removeListener(listener)
    }
}
