/*
 * Adapts a nullable enrichment flow into a result flow. Each present value becomes a success and
 * each null becomes an ErrorFetchingEnrichment error, so downstream code sees a missing enrichment
 * as an error item.
 */
package app.orderdetail.enrichment

import app.common2.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.OrderDetailEnrichment

/**
 * Flow mapping from [Flow<OrderDetailEnrichment?>] to [Flow<Result2<OrderDetailEnrichment>>]
 */
class MappedEnrichmentFlow(private val upstream: Flow<OrderDetailEnrichment?>) : Flow<Result2<OrderDetailEnrichment>> {
    override suspend fun collect(collector: FlowCollector<Result2<OrderDetailEnrichment>>) {
        upstream.collect(MappedEnrichmentCollector(downstream = collector))
    }

    class MappedEnrichmentCollector(
        private val downstream: FlowCollector<Result2<OrderDetailEnrichment>>
    ) : FlowCollector<OrderDetailEnrichment?> {
        /**
         * Emits exactly one result per upstream value with nothing filtered, so repeated nulls
         * produce repeated errors.
         */
        override suspend fun emit(value: OrderDetailEnrichment?) {
            downstream.emit(
                value?.let { Result2.Success(it) } ?: Result2.Error(ErrorFetchingEnrichment)
            )
        }
    }
}
