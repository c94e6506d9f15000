package cancelsale

import app.common2.Result2
import cancelsale2.CancelSaleData

/**
 * Operations on the cancel sale request of one order, keyed by orderId.
 */
interface CancelSaleInteractor {
    suspend fun getCancelSale(orderId: String): Result2<CancelSaleData>
    suspend fun declineCancellation(orderId: String, message: String): Result2<Unit>
}
