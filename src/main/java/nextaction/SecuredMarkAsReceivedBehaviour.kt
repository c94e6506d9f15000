/*
 * Splits marking an order as received into two calls. The primary action records analytics and
 * returns a MarkSecured event carrying this object, without changing the order. The status change
 * to MarkAsReceived happens only when onConfirmed is called later, on the IO dispatcher. The
 * secondary action returns the shared default result.
 */
package nextaction

import app.orders.RemoteSource.RemoteSourceDefaults.defaultResult
import app.common2.Result2
import app.common2.getOrNull
import app.orderdetail.OrderAction
import app.orderdetail.OrderRepository
import app.orders.ItemSource
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.trade.categories.BuyingCategoryActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecuredMarkAsReceivedBehaviour(
    private val orderDetailRepository: OrderRepository,
    private val nextActionAnalytics: BuyingCategoryActions
) : RemoteSource, ItemSource {

    override suspend fun onConfirmed(orderId: String): Result2<BuyerOrderEvent.Done> = withContext(Dispatchers.IO) {
        when (val result = orderDetailRepository.updateOrderStatus(orderId, OrderAction.MarkAsReceived)) {
            is Result2.Success -> Result2.Success(BuyerOrderEvent.Done)
            is Result2.Error -> result
        }
    }

    override suspend fun secondaryAction(orderId: String): Result2<RemoteResult> {
        return defaultResult()
    }

    override suspend fun primaryAction(orderId: String): Result2<RemoteResult> {
        // The analytics call needs the fetched order's shipping id, so it is skipped if the fetch
        // fails.
        orderDetailRepository
            .fetchOrder(orderId, false)
            .getOrNull()
            ?.let {
                nextActionAnalytics.receivedItem(it.shipping_id.toInt())
            }

        return Result2.Success(
            BuyerOrderEvent.Actions.MarkSecured(this)
        )
    }
}
