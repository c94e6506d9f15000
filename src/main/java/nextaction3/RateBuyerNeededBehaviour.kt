/*
 * Handles rating the buyer: the primary action logs a rate analytics event and returns
 * RateBuyerNeeded without touching any order, while the secondary returns RemoteSource's default
 * result.
 */
package nextaction3

import app.common2.Result2
import app.orders.RemoteResult
import app.orders.RemoteSource
import app.trade.categories.SellingCategoryActions

class RateBuyerNeededBehaviour(
    val mySellingAnalytics: SellingCategoryActions,
) : RemoteSource {

    override suspend fun secondaryAction(orderId: String): Result2<RemoteResult> = RemoteSource.defaultResult()

    override suspend fun primaryAction(orderId: String): Result2<RemoteResult> {
        mySellingAnalytics.rate()
        return Result2.Success(NextAction.RateBuyerNeeded)
    }

}
