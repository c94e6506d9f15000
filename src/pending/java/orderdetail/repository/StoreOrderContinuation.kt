/*
 * Writes an article model into the local order cache, then reads the order back by its order id
 * and returns it, or an update failure if the read finds nothing.
 */
package orderdetail.repository

import app.common2.Result2
import app.order.db.OrderDataModel
import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel

internal class StoreOrderContinuation(
    private val repository: OrderDetailRepositoryImpl,
    private val model: ArticleDataModel,
) {
    suspend operator fun invoke(): Result2<OrderDataModel> {
        repository.localDataSource.saveLocalCache(model)

        // Reading back rather than converting the model means the result reflects whatever the
        // cache actually stored.
        val loadedOrder = repository.localDataSource.getLocalCache(model.orderId)
        return if (loadedOrder != null) {
            Result2.Success(loadedOrder)
        } else {
            Result2.Error(OrderUpdateFailure)
        }
    }
}
