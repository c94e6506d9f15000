package app.orderdetail

import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import order.OrderDetailEnrichment

/**
 * Exposes the algorithm required to create an instance of [OrderDetailDomainModel].
 */
interface OrderDetailFactory {
    /**
     * Returns a domain model representing a specific order.
     */
    fun create(
        order: OrderDataModel,
        cancellation: CancellationDataModel?,
        enrichment: OrderDetailEnrichment?
    ): OrderDetailDomainModel
}
