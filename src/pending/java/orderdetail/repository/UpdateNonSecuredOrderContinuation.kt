/*
 * Sends a status update for an order that is not secured to the order API, copying the four status
 * and payment fields into the request model. It then writes the response into the local cache
 * through the repository.
 */
package orderdetail.repository

import app.common2.Result2
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel
import orders.models.UpdateOrderDataModel2

internal class UpdateNonSecuredOrderContinuation(
    private val repository: OrderDetailRepositoryImpl,
    private val orderId: String,
    private val updateModel: UpdateOrderDataModel,
) {

    suspend operator fun invoke(): Result2.Success<*> {
        val updateOrder = UpdateOrderDataModel2(
            paymentMethod = updateModel.paymentMethod,
            paymentStatus = updateModel.paymentStatus,
            deliveryStatus = updateModel.deliveryStatus,
            shippingStatus = updateModel.shippingStatus,
        )
        // A failure here is not turned into Result2.Error. getOrThrow rethrows it out of invoke,
        // which is why the return type is only Success.
        val statusResponse = repository.orderApi.updateOrderStatus(orderId, updateRequest = updateOrder)

        return repository.updateLocalCache(statusResponse.getOrThrow())
    }
}
