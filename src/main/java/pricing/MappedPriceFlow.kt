/*
 * Turns the filtered progress stream into successful price results, wrapping each downstream
 * collector so every upstream value becomes one emitted success.
 */
package pricing

import app.common2.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.listing3.ListingState

class MappedPriceFlow(
    private val upstream: FilteredPriceFlow,
) : Flow<Result2.Success<Prices>> {
    override suspend fun collect(collector: FlowCollector<Result2.Success<Prices>>) {
        upstream.collect(MappedPriceCollector(collector))
    }

    private class MappedPriceCollector(
        private val downstream: FlowCollector<Result2.Success<Prices>>,
    ) : FlowCollector<ListingState.Progress?> {
        override suspend fun emit(value: ListingState.Progress?) {
            // A null progress state maps to a Prices with both amounts null, so no value is
            // dropped.
            val prices = value?.prices ?: Prices()
            downstream.emit(Result2.Success(prices))
        }
    }
}
