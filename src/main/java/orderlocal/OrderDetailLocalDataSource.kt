package orderlocal

import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import kotlinx.coroutines.flow.Flow

/** The order detail's rows in the orders database (the rows the bought and sold lists page in). */
interface OrderDetailLocalDataSource {
    suspend fun getOrder(orderId: String): OrderDataModel?
    fun observeOrder(orderId: String): Flow<OrderDataModel?>
    suspend fun getCancellation(orderId: String): CancellationDataModel?
    suspend fun insertArticle(article: ArticleDataModel)
    suspend fun updateArticle(article: ArticleDataModel)
}
