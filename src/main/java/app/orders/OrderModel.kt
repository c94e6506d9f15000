/*
 * Closed set of two order forms, so an exhaustive when over OrderModel must handle both. TimeLine
 * carries the next action, milestones and updates. Legacy instead carries separate seller and
 * buyer statuses, either of which may be null; both forms carry the shipping method id and an
 * optional cancellation.
 */
package app.orders

import app.selvifen.BoughtArticleStatus
import ch.ricardo.daldevio.OrderStatus2
import cancellation.CancellationDomainModel
import order.OrderAction
import order.OrderMilestone
import order.OrderUpdates
import orders.models.TimeLineNextActionDetail

sealed interface OrderModel {
    data class TimeLine(
        val shippingMethodId: Int,
        val cancellationDomainModel: CancellationDomainModel?,
        val key: OrderAction,
        val timeLineNextActionDetail: TimeLineNextActionDetail?,
        val mileStones: List<OrderMilestone>,
        val orderUpdates: OrderUpdates
    ) : OrderModel

    data class Legacy(
        val shippingMethodId: Int,
        val sellerStatus: OrderStatus2?,
        val buyerStatus: BoughtArticleStatus?,
        val cancellationDomainModel: CancellationDomainModel?
    ) : OrderModel
}
