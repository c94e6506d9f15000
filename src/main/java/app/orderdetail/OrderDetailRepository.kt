package app.orderdetail

import app.common2.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Offers read access to order data.
 */
internal interface OrderDetailRepository {
    /**
     * Observes the order of a specific order ID.
     */
    suspend fun observeOrderDetail(orderId: String): Flow<Result2<OrderDetailDomainModel>>

    /**
     * Returns the order of a specific order ID.
     */
    suspend fun getOrderDetail(orderId: String): Result2<OrderDetailDomainModel>
}
