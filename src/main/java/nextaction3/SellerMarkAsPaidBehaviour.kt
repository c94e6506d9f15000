/*
 * Marks an order as paid in one primary action with no confirmation step: it logs a
 * received-payment event, writes a paid payment status through the repository, and returns Success
 * or the repository's error unchanged.
 */
package nextaction3

import app.common2.Result2
import app.orderdetail.OrderRepository
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.trade.categories.SellingCategoryActions
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel

class SellerMarkAsPaidBehaviour(
    private val orderDetailRepository: OrderRepository,
    private val nextActionAnalytics: SellingCategoryActions,
) : RemoteSource {

    override suspend fun secondaryAction(orderId: String): Result2<RemoteResult> = RemoteSource.defaultResult()

    override suspend fun primaryAction(orderId: String): Result2<RemoteResult> {
        // Logged before the update, so the event is recorded even when the update fails.
        nextActionAnalytics.receivedPayment()
        val result = orderDetailRepository.updateOrder(
            orderId = orderId,
            payload = UpdateOrderDataModel(
                paymentStatus = "paid"
            )
        )
        return when (result) {
            is Result2.Success -> Result2.Success(NextAction.Success)
            is Result2.Error -> result
        }
    }

}
