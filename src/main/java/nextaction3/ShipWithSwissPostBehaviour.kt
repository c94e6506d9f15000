/*
 * Handles the Swiss Post shipping action for one item. secondaryAction returns a confirmation that
 * points back at this object, and its onConfirmed then marks the order shipped through the
 * repository. primaryAction downloads the shipping label using the session token.
 */
package nextaction3

import app.common2.Result2
import app.common2.getOrNull
import app.orderdetail.DatabaseHelper
import app.orderdetail.OrderRepository
import app.orders.ItemSource
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.error3.CommonResultWrapper
import app.trade.categories.SellingCategoryActions
import app.user.UserSession
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel

/**
 * Behaviour for handling the "Ship with Swiss Post" action flow.
 */
class ShipWithSwissPostBehaviour(
    private val labelDownloadUseCase: DatabaseHelper,
    private val userSessionManager: UserSession,
    private val orderDetailRepository: OrderRepository,
    private val resultWrapper: CommonResultWrapper,
    private val mySellingAnalytics: SellingCategoryActions
) : RemoteSource, ItemSource {

    /**
     * Sends only the shipping status; on success the repository's value is dropped and replaced by
     * NextAction.Success.
     */
    override suspend fun onConfirmed(itemId: String): Result2<RemoteResult> {
        val updateOrderDataModel =
            UpdateOrderDataModel(
                shippingStatus = "shipped"
            )
        // Errors from the repository are passed through unchanged
        return when (val result = orderDetailRepository.updateOrder(itemId, updateOrderDataModel)) {
            is Result2.Success -> Result2.Success(NextAction.Success)
            is Result2.Error -> result
        }
    }

    /**
     * The confirmation is built first, then the also block fetches the order and logs analytics
     * before it returns.
     */
    override suspend fun secondaryAction(itemId: String) : Result2<RemoteResult> =
        Result2.Success(
            NextAction.OpenConfirmation(
                confirmable = this
            )
        ).also {
            // When getOrNull gives null, the analytics event is skipped and the confirmation is
            // still returned.
            orderDetailRepository.fetchOrder(itemId, false).getOrNull()?.let {
                mySellingAnalytics.deliverItem(it.shipping_id)
            }
        }

    override suspend fun primaryAction(itemId: String): Result2<RemoteResult> =
        resultWrapper.wrapToResult {
            userSessionManager.withToken { token ->
                when (val result = labelDownloadUseCase.downloadLabel(itemId, token)) {
                    is Result2.Success -> Result2.Success(NextAction.DownloadCompleted)
                    is Result2.Error -> result
                }
            }
        }
}
