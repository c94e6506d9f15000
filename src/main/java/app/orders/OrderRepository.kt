/*
 * Contract for streaming order results for an id and fetching its status and details.
 */
package app.orders

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

interface OrderRepository {
    suspend fun fetchOrders(id: String): Flow<Result2<OrderModel>>
    suspend fun fetchStatus(id: String): Result2<RemoteResult>
    suspend fun fetchDetails(id: String): Result2<RemoteResult>
}
