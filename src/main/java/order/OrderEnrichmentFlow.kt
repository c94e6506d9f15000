/*
 * Narrows the shared enrichment map to one order, so a collector sees that order's entry change as
 * saves arrive.
 */
package order

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class OrderEnrichmentFlow(
    private val upstream: MutableStateFlow<Map<String, OrderDetailEnrichment>>,
    private val orderId: String,
) : Flow<OrderDetailEnrichment?> {
    override suspend fun collect(collector: FlowCollector<OrderDetailEnrichment?>) {
        upstream.collect { it ->
            val enrichment = it[orderId]
            // Emits null while the id is absent; saves for other orders re-emit the same value.
            collector.emit(enrichment)
        }
    }
}
