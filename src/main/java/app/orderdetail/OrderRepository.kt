/*
 * Interface for reading, observing and updating orders, their articles and their status, with
 * every outcome wrapped in Result2.
 */
package app.orderdetail

import app.common2.Result2
import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel
import kotlinx.coroutines.flow.Flow

interface OrderRepository {
    /**
     * waitingForBackend defaults to false; the interactor's one-shot lookup passes true.
     */
    suspend fun fetchOrder(orderId: String, waitingForBackend: Boolean = false): Result2<OrderDataModel>
    suspend fun listenToOrder(orderId: String): Flow<Result2<OrderDataModel>>
    suspend fun updateArticle(article: ArticleDataModel): Result2<Unit>
    suspend fun updateOrder(orderId: String, payload: UpdateOrderDataModel): Result2<Unit>
    /**
     * A success may itself hold null, and the interactor also turns an error into null.
     */
    suspend fun getOrderDetailEnrichment(articleId: String): Result2<CancellationDataModel?>
    suspend fun updateOrderStatus(orderId: String, orderAction: OrderAction): Result2<Unit>
}
