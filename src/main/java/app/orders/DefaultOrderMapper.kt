/*
 * Builds the two OrderModel forms. The timeline form comes from an optional timeline response plus
 * separately supplied shipping id and updates. The legacy form comes from a stored order row, with
 * its seller and buyer statuses resolved through their factories. Both forms run the optional
 * cancellation through the injected CancellationMapper.
 */
package app.orders

import app.selvifen.BoughtArticleStatus
import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import ch.ricardo.daldevio.OrderStatus2
import cancellation.CancellationMapper
import order.OrderAction
import order.OrderMilestone
import order.OrderUpdates
import orders.models.TimeLine

class DefaultOrderMapper(private val cancellationMapper: CancellationMapper) : OrderMapper {
    override fun mapTimeLine(
        timeLine: TimeLine?,
        shippingMethodId: Int,
        orderUpdates: OrderUpdates,
        cancellation: CancellationDataModel?
    ): OrderModel.TimeLine {
        // The primary next action, if any, supplies the key and the detail
        val key = timeLine?.nextActions?.find { it.displayMode == "PRIMARY" }
        // With a null timeline or no PRIMARY action, the action key falls back to an empty string
        // and the detail to null; a null timeline or milestone list gives an empty milestone list.
        return OrderModel.TimeLine(
            shippingMethodId,
            cancellationMapper.map(cancellation),
            OrderAction.fromKey(key?.key.orEmpty()),
            key?.detail,
            timeLine?.milestones?.map { OrderMilestone.fromKey(it.key) }.orEmpty(),
            orderUpdates
        )
    }
    override fun mapLegacy(
        order: OrderDataModel,
        cancellation: CancellationDataModel?
    ): OrderModel.Legacy {
        val shippingMethodId = order.shipping_id.toInt()
        // True only when the seller status string equals ToBeRated's status; it is passed into the
        // buyer status lookup.
        val needsRating = order.seller_order_status == OrderStatus2.ToBeRated.status
        return OrderModel.Legacy(
            shippingMethodId,
            OrderStatus2.StatusFactory.fromStatus(order.seller_order_status, buyerHasConfirmedPayment = order.buyer_has_paid),
            BoughtArticleStatus.StatusFactory.fromStatus(order.buyer_order_status, needsRating),
            cancellationMapper.map(cancellation)
        )
    }
}
