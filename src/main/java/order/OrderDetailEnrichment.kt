/*
 * Groups the data that enriches one order: overview model, shipping option, timeline, an optional
 * fee and update timestamps.
 */
package order

import money.Money
import orders.models.OrderOverviewModel
import orders.models.TimeLine
import product.models.LegacyShippingOption2

data class OrderDetailEnrichment(
    val orderId: String,
    val legacyOrderId: String,
    val overviewModel: OrderOverviewModel,
    val shippingOption: LegacyShippingOption2,
    val timeLine: TimeLine,
    val torvoTorFee: Money?,
    val orderUpdates: OrderUpdates
)
