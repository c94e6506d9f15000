/*
 * Base remote mediator that fetches pages of orders through a request the subclass supplies and
 * writes them into the local order tables. Initialization clears the stored orders and asks for an
 * initial refresh. Each load then works out an item offset from the load type and the number of
 * stored rows, fetches with the session token, and either replaces the rows (on refresh) or adds
 * to them, inside one transaction. Subclasses read filterModel when they build the request, so it
 * must be set before loads start.
 */
package articles.paging

import app.order.db.DatabaseQueries
import app.order.db.OrderDataModel
import app.user.UserSession
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import ch.ricardo.myricardo.common.data.network.networkmodels.ArticleServiceResponse
import mapper.payment.PriceOfferDetails
import search.filter.FilterModel
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

/**
 * RemoteMediator to set fresh ArticleDataModel items to local db.
 */
abstract class BaseArticlesRemoteMediator(
    private val userSessionManager: UserSession,
    private val database: DatabaseQueries,
) : RemoteMediator<Long, OrderDataModel>() {

    /**
     * The default filter has a page size of 20. PagingMediatorFactory copies this value with new
     * filter fields, so the limit is kept.
     */
    var filterModel: FilterModel = FilterModel(limit = 20)

    /**
     * currentIndex is an item offset, not a page number; token is the session token that load has
     * already checked is not null.
     */
    abstract suspend fun fetchArticles(
        currentIndex: Int,
        token: String
    ): Response<ArticleServiceResponse>

    /**
     * The stored orders are emptied in a database transaction before the initial refresh is
     * requested.
     */
    final override suspend fun initialize(): RemoteMediator.InitializeAction {
        database.transaction { database.orderDataQueries.deleteAllOrders() }
        return RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    final override suspend fun load(
        loadType: LoadType,
        state: PagingState<Long, OrderDataModel>,
    ): RemoteMediator.MediatorResult {
        // Prepend ends at once because pages only grow forward from offset 0, which a refresh
        // always starts at.
        val currentIndex = when (loadType) {
            LoadType.REFRESH -> 0
            LoadType.PREPEND -> return RemoteMediator.MediatorResult.Success(true)
            // With no last page in state.pages, append returns Success(true) without any request.
            LoadType.APPEND -> {
                state.pages.lastOrNull()
                    ?: return RemoteMediator.MediatorResult.Success(
                        true
                    )

                // The next offset is the stored row count, so appends stay in step only if the
                // table holds exactly the rows earlier loads inserted; with 40 rows stored, the
                // request starts at index 40.
                database.orderDataQueries.countOrders().executeAsOne().toInt()
            }
        }
        // Without a token, the load fails with MissingTokenException before any request is made.
        val token =
            userSessionManager.getToken() ?: return RemoteMediator.MediatorResult.Error(MissingTokenException)

        return try {
            val result = fetchArticles(currentIndex, token)
            // An error status fails the load before the stored orders are touched.
            if (!result.isSuccessful) return RemoteMediator.MediatorResult.Error(HttpException(result))

            // The delete and the inserts commit together, so a failure partway rolls back to the
            // old rows instead of leaving the table empty.
            database.transaction {

                if (loadType == LoadType.REFRESH) {
                    database.orderDataQueries.deleteAllOrders()
                }

                result.body()?.orders?.forEach { item ->
                    val quantity = item.quantity
                    val shippingAddressId = item.shippingOption.methodId.toLong()
                    val buyerHasPaid = item.buyerHasPaid
                    val unitPrice = item.unitPrice
                    // The order is marked secured only when the transaction method type equals
                    // PriceOfferDetails.SECURED.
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
                        quantity.toLong(),
                        shippingAddressId,
                        item.sellerOrderStatus,
                        item.buyerOrderStatus,
                        buyerHasPaid,
                        unitPrice,
                        isSecuredTransaction
                    )

                    // A cancellation row is written only for orders that carry one, and it is
                    // keyed by the order id.
                    item.cancellation?.let { cancellationItem ->
                        database.cancellationQueries.insertCancellation(
                            order_id = item.orderId,
                            status = cancellationItem.status,
                            reason = cancellationItem.reason,
                            expiryDate = cancellationItem.expirationDate,
                            creationDate = cancellationItem.creationDate,
                            updatedAt = cancellationItem.updatedAt,
                            sellerDescription = cancellationItem.sellerDescription,
                            buyerDescription = cancellationItem.buyerDescription
                        )
                    }
                }
            }

            val articlesItemList = result.body()?.orders

            // A missing body or orders list counts as the end, just like an empty list. A
            // non-empty page shorter than the limit does not end paging, so one more append runs
            // and returns no rows.
            val endOfPaginationReached = if (articlesItemList != null) {
                articlesItemList.isEmpty()
            } else {
                true
            }
            RemoteMediator.MediatorResult.Success(
                endOfPaginationReached
            )
        } catch (exception: UnknownHostException) {
            // A failed name lookup and any other throwable, including an exception from the
            // transaction, both become Error results.
            RemoteMediator.MediatorResult.Error(exception)
        } catch (exception: Throwable) {
            RemoteMediator.MediatorResult.Error(exception)
        }
    }
}
