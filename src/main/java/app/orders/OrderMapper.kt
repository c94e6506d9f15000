/*
 * Contract for building OrderModel values. mapTimeLine makes the timeline form from optional
 * timeline data and separately supplied fields, and mapLegacy makes the legacy form from a stored
 * order.
 */
package app.orders

import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import order.OrderUpdates
import orders.models.TimeLine

interface OrderMapper {
    fun mapTimeLine(
        timeLine: TimeLine?,
        shippingMethodId: Int,
        orderUpdates: OrderUpdates,
        cancellation: CancellationDataModel?
    ): OrderModel.TimeLine
    fun mapLegacy(
        order: OrderDataModel,
        cancellation: CancellationDataModel?
    ): OrderModel.Legacy
}
