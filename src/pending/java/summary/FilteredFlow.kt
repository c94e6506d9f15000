/*
 * Wraps an upstream flow and forwards only ListingState.Progress values to the downstream
 * collector. Every other value, null included, is dropped without error.
 */
package summary

import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(
        collector: FlowCollector<Any?>
    ) {
        upstream.collect(FilteredCollector(collector))
    }

    class FilteredCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        /**
         * Forwarded values keep their upstream order, and no buffering is added.
         */
        override suspend fun emit(value: Any?) {
            if (value is ListingState.Progress) {
                collector.emit(value)
            }
        }
    }
}
