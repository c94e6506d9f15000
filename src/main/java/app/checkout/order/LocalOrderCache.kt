/*
 * Holds one order in memory; each store replaces the previous order, so only the latest one
 * survives.
 */
package app.checkout.order

import ch.ricardo.checkout.common.data.order.OrderDetailsResponse
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LocalOrderCache : LocalOrderDataSource {
    private val mutex = Mutex()
    private var cachedOrder: OrderDetailsResponse? = null

    override suspend fun storeOrderDetails(orderDetails: OrderDetailsResponse) {
        mutex.withLock { cachedOrder = orderDetails }
    }

    /**
     * Reads without locking, which lets this stay non-suspending.
     */
    override fun getCachedOrder(): OrderDetailsResponse? = cachedOrder
}
