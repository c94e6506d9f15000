/*
 * Reads and writes an order's row and its cancellation in the SQLDelight orders database, and runs
 * every call on the IO dispatcher. getOrder and observeOrder use the same query by order id, one
 * read once and the other as a live stream. insertArticle and updateArticle write the order row
 * and then its cancellation inside one transaction, both through the shared saveCancellation.
 */
package orderlocal

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.order.db.CancellationDataModel
import app.order.db.DatabaseQueries
import app.order.db.OrderDataModel
import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import mapper.payment.PriceOfferDetails

/** OrderDetailLocalDataSource on the orders database: an order's row and its cancellation, written as the lists' mediator writes them. */
class OrderDetailLocalDataSourceImpl(private val database: DatabaseQueries) : OrderDetailLocalDataSource {

    /**
     * Null when no row has this order id.
     */
    override suspend fun getOrder(orderId: String): OrderDataModel? = withContext(Dispatchers.IO) {
        database.orderDataQueries.getOrderByOrderId(orderId).executeAsOneOrNull()
    }

    /**
     * Emits the row again whenever the query's tables change, or null once it is gone; the mapping
     * runs on IO.
     */
    override fun observeOrder(orderId: String): Flow<OrderDataModel?> =
        database.orderDataQueries.getOrderByOrderId(orderId).asFlow().mapToOneOrNull(Dispatchers.IO)

    override suspend fun getCancellation(orderId: String): CancellationDataModel? = withContext(Dispatchers.IO) {
        // Builds the model from the cursor by column position; the first two columns are asserted
        // non-null.
        database.cancellationQueries.CancellationForOrderIdQuery(orderId) { c ->
            CancellationDataModel(c.getString(0)!!, c.getString(1)!!, c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7))
        }.executeAsOneOrNull()
    }

    override suspend fun insertArticle(article: ArticleDataModel) = withContext(Dispatchers.IO) {
        database.transaction {
            with(article) {
                // The last argument is the secured flag, so NOT_SECURED stores false.
                database.orderDataQueries.insertOrder(
                    orderId, articleId, buyerId, sellerId, buyerNickname, sellerNickname, articleTitle, imageUrl, creationDate,
                    totalPrice, quantity.toLong(), shippingOption.methodId.toLong(), sellerOrderStatus, buyerOrderStatus, buyerHasPaid,
                    unitPrice, transactionMethod.type == PriceOfferDetails.SECURED,
                )
            }
            saveCancellation(article)
        }
    }

    override suspend fun updateArticle(article: ArticleDataModel) = withContext(Dispatchers.IO) {
        database.transaction {
            with(article) {
                // Arguments are passed by position in updateOrder's own order, which differs from
                // insertOrder's, with orderId last.
                database.orderDataQueries.updateOrder(
                    sellerOrderStatus, buyerOrderStatus, shippingOption.methodId.toLong(), totalPrice, quantity.toLong(), creationDate,
                    imageUrl, articleTitle, sellerNickname, buyerNickname, sellerId, buyerId, articleId, buyerHasPaid, unitPrice, orderId,
                )
            }
            saveCancellation(article)
        }
    }

    private fun saveCancellation(article: ArticleDataModel) {
        // Without a cancellation nothing is written, so a row already stored for the order stays
        // as it was.
        val cancellation = article.cancellation ?: return
        database.cancellationQueries.insertCancellation(
            order_id = article.orderId,
            status = cancellation.status,
            reason = cancellation.reason,
            expiryDate = cancellation.expirationDate,
            creationDate = cancellation.creationDate,
            updatedAt = cancellation.updatedAt,
            sellerDescription = cancellation.sellerDescription,
            buyerDescription = cancellation.buyerDescription,
        )
    }
}
