/*
 * Handles the cancel next action for an order: the primary action fires one analytics call and
 * reports a Cancelled event, while the secondary action returns the shared default result.
 */
package nextaction

import app.orders.RemoteSource.RemoteSourceDefaults.defaultResult
import app.common2.Result2
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.trade.categories.BuyingCategoryActions

class CancelAnalyticsBehaviour(
    private val nextActionAnalytics: BuyingCategoryActions,
) : RemoteSource {

    override suspend fun secondaryAction(orderId: String): Result2<RemoteResult> {
        return defaultResult()
    }

    override suspend fun primaryAction(orderId: String): Result2<RemoteResult> {
        nextActionAnalytics.payNow()
        return Result2.Success(BuyerOrderEvent.Cancelled)
    }
}
