package app.cancelsale

import app.common2.Result2
import cancelsale2.CancelSaleData

/**
 * Cancel-sale use cases for one order; both outcomes come back wrapped in Result2.
 */
interface CancelSaleInteractor {
    /**
     * Fetches the cancel-sale data of an order.
     */
    suspend fun fetchCancelSale(orderId: String): Result2<CancelSaleData>

    /**
     * Accepts the cancellation of an order.
     */
    suspend fun acceptCancellation(orderId: String): Result2<Unit>
}
