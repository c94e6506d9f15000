/*
 * Wraps a listing-state flow so collectors receive only progress states; each collect call
 * subscribes upstream and forwards values through a filtering collector.
 */
package pricing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.listing3.ListingState
import kotlinx.coroutines.flow.StateFlow

class FilteredPriceFlow(
    private val upstream: StateFlow<ListingState?>,
) : Flow<ListingState.Progress?> {
    override suspend fun collect(collector: FlowCollector<ListingState.Progress?>) {
        upstream.collect(FilteredPriceCollector(collector))
    }

    private class FilteredPriceCollector(
        private val downstream: FlowCollector<ListingState.Progress?>,
    ) : FlowCollector<ListingState?> {
        override suspend fun emit(value: ListingState?) {
            // The nullable type check passes null as well as progress states; any other state is
            // dropped.
            if (value is ListingState.Progress?) {
                downstream.emit(value)
            }
        }
    }
}
