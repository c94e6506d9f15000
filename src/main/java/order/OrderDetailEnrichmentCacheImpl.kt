/*
 * Keeps all saved enrichments in one in-memory state flow map that every returned flow reads.
 */
package order

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class OrderDetailEnrichmentCacheImpl : OrderDetailEnrichmentCache {

    private val _state = MutableStateFlow<Map<String, OrderDetailEnrichment>>(emptyMap())

    /**
     * update swaps in a new map atomically; saving another enrichment with the same orderId
     * replaces the old one.
     */
    override fun saveEnrichment(enrichment: OrderDetailEnrichment) = _state.update { oldState ->
        oldState + (enrichment.orderId to enrichment)
    }

    override fun getOrderEnrichment(orderId: String): OrderEnrichmentFlow {
        return OrderEnrichmentFlow(
            upstream = _state,
            orderId = orderId
        )
    }
}
