/*
 * Forwards only Progress listing states from an upstream StateFlow to each downstream collector.
 */
package boost

import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits only the [ListingState.Progress] values of the upstream flow.
 */
class BoostFilterFlow(private val upstream: StateFlow<ListingState<*>>) : Flow<ListingState<*>> {

    override suspend fun collect(collector: FlowCollector<ListingState<*>>) {
        // StateFlow collection never completes, so this suspends until the calling coroutine is
        // cancelled.
        upstream.collect(BoostFilterCollector(collector))
    }

    internal class BoostFilterCollector<T>(
        private val collector: FlowCollector<T>,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Other states are dropped without emitting anything downstream.
            if (value is ListingState.Progress) {
                collector.emit(value)
            }
        }
    }
}
