/*
 * Turns a fetched order and its enrichment into one combined domain model.
 */
package order.detail

import app.order.db.OrderDataModel
import order.OrderDetailEnrichment

interface OrderDetailMapper {

    fun toDomainModel(orderDetailEnrichment: OrderDetailEnrichment, order: OrderDataModel): OrderDetailEnrichmentDomainModel
}
