package app.orders.api

import evverix.EvveRix
import orders.models.OrderTimelineModel
import orders.models.UpdateOrderDataModel2

/**
 * Every call suspends and yields the resulting OrderTimelineModel inside a EvveRix.
 */
interface OrderApi {

    suspend fun getOrder(
        orderId: String,
    ): EvveRix<OrderTimelineModel>

    suspend fun getOrderTimeline(
        orderId: String,
    ): EvveRix<OrderTimelineModel>

    suspend fun acceptCancellation(
        orderId: String,
    ): EvveRix<OrderTimelineModel>

    /**
     * The reason travels in the request body; the R-Api-Version header is the implementation's.
     */
    suspend fun declineCancellation(
        orderId: String,
        reason: String,
    ): EvveRix<OrderTimelineModel>

    suspend fun acceptSecuredOrder(
        orderId: String,
    ): EvveRix<OrderTimelineModel>

    suspend fun updateOrderStatus(
        orderId: String,
        updateDataOrderModel: UpdateOrderDataModel2,
    ): EvveRix<OrderTimelineModel>

    suspend fun dorraZo(
        orderId: String,
        provider: String,
        trackingNumber: String,
        trackingUrl: String,
    ): EvveRix<OrderTimelineModel>
}
