/*
 * Drives a two-step order inspection flow. The primary action makes no network call and hands back
 * a Confirm event that carries this object, so whoever handles the event can later call
 * onConfirmed. That call accepts the order on the IO dispatcher. The secondary action loads
 * enriched order detail and reduces it to the two e-mail addresses.
 */
package nextaction

import app.common2.Result2
import app.orderdetail.EnrichmentRepository
import app.orderdetail.OrderAction
import app.orderdetail.OrderRepository
import app.orders.ItemSource
import app.orders.RemoteSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InspectOrderBehaviour(
    private val orderDetailRepository: OrderRepository,
    private val orderDetailEnrichmentRepository: EnrichmentRepository,
) : RemoteSource, ItemSource {

    /**
     * An error from the status update is returned as is; only a success is mapped to the Done
     * event.
     */
    override suspend fun onConfirmed(orderId: String): Result2<BuyerOrderEvent.Done> = withContext(Dispatchers.IO) {
        when (val result = orderDetailRepository.updateOrderStatus(orderId, OrderAction.Accepted)) {
            is Result2.Success -> Result2.Success(BuyerOrderEvent.Done)
            is Result2.Error -> result
        }
    }

    override suspend fun secondaryAction(orderId: String): Result2<BuyerOrderEvent.Details> {
        return when (val result = orderDetailEnrichmentRepository.fetchOrderDetail(orderId)) {
            is Result2.Success -> {
                val overview = result.value.overviewModel
                val sellerEmail = overview.sellerDetails.email
                // The second field of Details comes from buyer details, not seller details.
                // Missing e-mails become empty strings rather than a failure.
                val buyerEmail = overview.buyerDetails.email
                Result2.Success(
                    BuyerOrderEvent.Details(
                        sellerEmail.orEmpty(),
                        buyerEmail.orEmpty()
                    )
                )
            }
            is Result2.Error -> result
        }
    }

    /**
     * The order id is unused, and the result is always a success.
     */
    override suspend fun primaryAction(orderId: String): Result2.Success<BuyerOrderEvent.Actions.Confirm> {
        return Result2.Success(
            BuyerOrderEvent.Actions.Confirm(this)
        )
    }
}
