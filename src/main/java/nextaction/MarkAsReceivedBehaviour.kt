/*
 * Marks an order as received in one step. It first tries to record analytics with the order's
 * shipping id, then sends the delivery-status update and maps its outcome to Done or to the error.
 */
package nextaction

import app.orders.RemoteSource.RemoteSourceDefaults.defaultResult
import app.common2.Result2
import app.common2.getOrNull
import app.orderdetail.OrderRepository
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.trade.categories.BuyingCategoryActions
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel

class MarkAsReceivedBehaviour(
    private val orderDetailRepository: OrderRepository,
    private val nextActionAnalytics: BuyingCategoryActions
) : RemoteSource {

    override suspend fun secondaryAction(orderId: String): Result2<RemoteResult> {
        return defaultResult()
    }

    override suspend fun primaryAction(orderId: String): Result2<BuyerOrderEvent> {
        // A failed fetch only skips the analytics call; the update below still runs.
        orderDetailRepository
            .fetchOrder(orderId, false)
            .getOrNull()
            ?.let {
                nextActionAnalytics.receivedItem(it.shipping_id.toInt())
            }

        // Errors from the update are passed back unchanged.
        return when (
            val result = orderDetailRepository
                .updateOrder(orderId, UpdateOrderDataModel(deliveryStatus = "received"))
        ) {
            is Result2.Success -> Result2.Success(BuyerOrderEvent.Done)
            is Result2.Error -> result
        }
    }

}
