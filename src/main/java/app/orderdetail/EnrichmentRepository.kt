package app.orderdetail

import app.common2.Result2
import app.orderdetail.enrichment.MappedEnrichmentFlow
import order.OrderDetailEnrichment

/**
 * saveOrderDetail is what acceptCancellation uses to store the refreshed timeline after a
 * successful cancellation.
 */
interface EnrichmentRepository {
    /**
     * Fetches additional order data.
     */
    suspend fun fetchOrderDetail(orderId: String): Result2<OrderDetailEnrichment>

    /**
     * Persists additional order data.
     */
    suspend fun saveOrderDetail(orderDetailEnrichment: OrderDetailEnrichment): Result2<OrderDetailEnrichment>

    /**
     * Observes stored additional order data.
     */
    fun observeEnrichment(orderId: String): MappedEnrichmentFlow
}
