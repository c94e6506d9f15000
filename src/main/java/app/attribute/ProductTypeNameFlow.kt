package app.attribute

import app.common2.Result2
import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the product type name of each listing state, or an empty string if none is set.
 */
class ProductTypeNameFlow(private val flow: Flow<ListingState>): Flow<Result2.Success<String>> {

    override suspend fun collect(collector: FlowCollector<Result2.Success<String>>) {
        // Each collect call collects the upstream flow again, wrapping the given collector.
        flow.collect(ProductTypeNameCollector(collector))
    }

    private class ProductTypeNameCollector(private val collector: FlowCollector<Result2.Success<String>>):
        FlowCollector<ListingState> {

        override suspend fun emit(value: ListingState) {
            // A missing product type becomes an empty string, so every listing state still emits.
            // Collectors cannot tell "no type" from an empty name.
            collector.emit(Result2.Success(value.productType?.name ?: ""))
        }
    }
}
