/*
 * Contract for one locally kept order: suspending store, nullable synchronous read.
 */
package app.checkout.order

import ch.ricardo.checkout.common.data.order.OrderDetailsResponse

interface LocalOrderDataSource {

    suspend fun storeOrderDetails(orderDetails: OrderDetailsResponse)

    fun getCachedOrder(): OrderDetailsResponse?
}
