package articles.paging

import app.order.db.DatabaseQueries
import app.order.db.OrderDataModel
import app.ui.articles.InitialRefreshAction
import app.user.UserSession
import b7.a2_2
import b7.g0_2
import b7.y1_2
import ch.ricardo.myricardo.common.data.network.networkmodels.ArticleServiceResponse
import mapper.payment.PriceOfferDetails
import search.filter.FilterModel
import ti0.y_2
import java.net.UnknownHostException

/**
 * RemoteMediator to set fresh ArticleDataModel items to local db.
 */
abstract class BaseArticlesRemoteMediator(
    private val userSessionManager: UserSession,
    private val database: DatabaseQueries,
) : a2_2<Long, OrderDataModel>() {

    /**
     * PagingMediatorFactory replaces the filter fields but keeps this limit of 20.
     */
    var filterModel: FilterModel = FilterModel(limit = 20)

    abstract suspend fun fetchArticles(
        currentIndex: Int,
        token: String
    ): y_2<ArticleServiceResponse?>

    /**
     * InitialRefreshAction always runs in a database transaction before the initial refresh is
     * requested.
     */
    final override fun a(): a2_2.a_2 {
        database.transaction(body = InitialRefreshAction(this))
        return a2_2.a_2.LAUNCH_INITIAL_REFRESH
    }

    final override suspend fun b(
        loadType: g0_2,
        state: y1_2<Long, OrderDataModel>,
    ): a2_2.b_2 {
        val currentIndex = when (loadType) {
            // A refresh always requests from index 0.
            g0_2.REFRESH -> 0
            g0_2.PREPEND -> return a2_2.b_2.b_3(true)
            // With no last element in state.a, append returns b_3(true) without any request.
            g0_2.APPEND -> {
                state.a.lastOrNull()
                    ?: return a2_2.b_2.b_3(
                        true
                    )

                // The next index is the number of stored orders, e.g. 40 stored rows give index
                // 40.
                database.orderDataQueries.countOrders().c().toInt()
            }
        }
        // Without a token no request is made and the load fails with MissingTokenException.
        val token =
            userSessionManager.getToken() ?: return a2_2.b_2.a_2(MissingTokenException)

        return try {
            val result = fetchArticles(currentIndex, token)

            database.transaction {

                // The delete and the inserts share one transaction, so old rows are never seen
                // mixed with the first page.
                if (loadType == g0_2.REFRESH) {
                    database.orderDataQueries.deleteAllOrders()
                }

                result.b?.orders?.forEach { item ->
                    val quantity = item.quantity
                    val shippingAddressId = item.shippingOption.id
                    val buyerHasPaid = item.buyerHasPaid
                    val unitPrice = item.unitPrice
                    val isSecuredTransaction =
                        item.transactionMethod.type == PriceOfferDetails.SECURED
                    database.orderDataQueries.insertOrder(
                        item.orderId,
                        item.articleId,
                        item.buyerId,
                        item.sellerId,
                        item.buyerNickname,
                        item.sellerNickname,
                        item.articleTitle,
                        item.imageUrl,
                        item.creationDate,
                        item.totalPrice,
                        quantity,
                        shippingAddressId,
                        item.sellerOrderStatus,
                        item.buyerOrderStatus,
                        buyerHasPaid,
                        unitPrice,
                        isSecuredTransaction
                    )

                    // Cancellation rows are written only for orders that carry one, keyed by
                    // orderId.
                    item.cancellation?.let { cancellationItem ->
                        database.cancellationQueries.insertCancellation(
                            orderId = item.orderId,
                            status = cancellationItem.status,
                            reason = cancellationItem.reason,
                            expirationDate = cancellationItem.expirationDate,
                            creationDate = cancellationItem.creationDate,
                            updatedAt = cancellationItem.updatedAt,
                            sellerDescription = cancellationItem.sellerDescription,
                            buyerDescription = cancellationItem.buyerDescription
                        )
                    }
                }
            }

            val articlesItemList = result.b?.orders

            // A null body, a null order list or an empty list all count as the end of pagination.
            val endOfPaginationReached = if (articlesItemList != null) {
                articlesItemList.isEmpty()
            } else {
                true
            }
            a2_2.b_2.b_3(
                endOfPaginationReached
            )
        } catch (exception: UnknownHostException) {
            a2_2.b_2.a_2(exception)
        } catch (exception: Throwable) {
            a2_2.b_2.a_2(exception)
        }
    }
}
