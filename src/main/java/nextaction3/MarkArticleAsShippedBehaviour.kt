/*
 * Marks an order as shipped in two steps: primaryAction logs a deliver-item analytics event and
 * returns an OpenConfirmation holding this object, and onConfirmed later writes the shipped status
 * through the repository. The secondary action returns RemoteSource's default result.
 */
package nextaction3

import app.common2.Result2
import app.common2.getOrNull
import app.orderdetail.OrderRepository
import app.orders.ItemSource
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.trade.categories.SellingCategoryActions
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel

class MarkArticleAsShippedBehaviour(
    val orderDetailRepository: OrderRepository,
    val mySellingAnalytics: SellingCategoryActions,
) : RemoteSource, ItemSource {

    override suspend fun onConfirmed(orderId: String): Result2<RemoteResult> {
        val result = orderDetailRepository
            .updateOrder(
                orderId = orderId,
                payload = UpdateOrderDataModel(
                    shippingStatus = "shipped"
                )
            )
        // Any repository success becomes NextAction.Success, dropping its payload; an error passes
        // through unchanged.
        return when (result) {
            is Result2.Success -> Result2.Success(NextAction.Success)
            is Result2.Error -> result
        }
    }

    override suspend fun secondaryAction(orderId: String): Result2<RemoteResult> = RemoteSource.defaultResult()

    override suspend fun primaryAction(orderId: String): Result2<RemoteResult> {
        // If the fetch fails or gives null, only the analytics call is skipped; confirmation is
        // still returned.
        orderDetailRepository.fetchOrder(orderId, false)
            .getOrNull()
            ?.let { order -> mySellingAnalytics.deliverItem(order.shipping_id) }
        return Result2.Success(NextAction.OpenConfirmation(this))
    }
}
