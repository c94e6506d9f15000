/*
 * Implements the order repository over a remote order API and two local stores: one for orders and
 * articles, one for enrichment data. Status changes and order updates go to the API first. The
 * timeline it returns is then written to the article store and the enrichment cache through
 * updateLocalCache, so later local reads see the change. fetchOrder serves the stored order and
 * refreshes it from the network only when the copy is older than 30 seconds or a refetch is
 * requested. updateOrderStatus and fetchOrder turn failed network calls into Result2.Error values.
 */
package orderdetail.repository

import app.article.mapper.toArticleDataModel
import ch.ricardo.orderdetaildata.data.network.models.ArticleDataModel
import ch.ricardo.orderdetaildata.data.network.models.UpdateOrderDataModel
import app.common2.Result2
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import order.OrderDetailEnrichment
import order.OrderDetailEnrichmentCache
import order.OrderUpdates
import app.error3.AppError
import app.error3.ResultWrapper
import app.errors2.SilentIoException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.order.db.CancellationDataModel
import app.order.db.OrderDataModel
import app.orderdetail.OrderAction
import app.orderdetail.OrderRepository
import orderlocal.OrderDetailLocalDataSource
import orders.models.OrderTimelineModel
import orders.models.UpdateOrderDataModel2
import app.orders.api.OrderApi

/**
 * Keeps no order state of its own; order data lives in the local stores, and crashlytics is used
 * only by fetchOrder to record caught exceptions.
 */
class OrderDetailRepositoryImpl(
    private val orderRemoteDataSource: OrderApi,
    private val orderDetailLocalDataSource: OrderDetailLocalDataSource,
    private val enrichmentLocalDataSource: OrderDetailEnrichmentCache,
    private val crashlytics: CrashReporter,
    private val resultWrapper: ResultWrapper
) : OrderRepository {

    override suspend fun updateOrderStatus(
        orderId: String,
        orderAction: OrderAction
    ): Result2<Unit> {
        return when (orderAction) {
            is OrderAction.Accepted -> {
                // A failed accept ends with a failure result, as a failed MarkAsReceived does.
                val data = orderRemoteDataSource.acceptSecuredOrder(orderId)
                    .getOrNull() ?: return Result2.Error(AppError.ServiceError.UnknownError)
                // updateLocalCache returns Success(Unit), which becomes this branch's result once
                // both cache writes finish.
                updateLocalCache(data)
            }
            is OrderAction.MarkAsReceived -> {
                // Only the delivery status is sent, taken from the action's value.
                val updateOrderDataModel = UpdateOrderDataModel2(
                    deliveryStatus = orderAction.value
                )
                val data = orderRemoteDataSource.updateOrderStatus(orderId, updateOrderDataModel)
                    .getOrNull() ?: return Result2.Error(AppError.ServiceError.UnknownError)
                updateLocalCache(data)
            }
        }
    }

    // An order without a cancellation answers Success(null), as OrderRepository declares.
    override suspend fun getOrderDetailEnrichment(orderId: String): Result2<CancellationDataModel?> =
        Result2.Success(orderDetailLocalDataSource.getCancellation(orderId))

    override suspend fun updateOrder(orderId: String, payload: UpdateOrderDataModel): Result2<Unit> =
        resultWrapper.wrapToResultSuccess {
            // The arguments are positional, so their order must match the UpdateOrderDataModel2
            // constructor: paymentMethod, paymentStatus, deliveryStatus, shippingStatus.
            val model = with(payload) { UpdateOrderDataModel2(paymentMethod, paymentStatus, deliveryStatus, shippingStatus) }
            // getOrThrow throws on a failed call, so nothing is written locally and the exception
            // reaches wrapToResultSuccess.
            updateLocalCache(orderRemoteDataSource.updateOrderStatus(orderId, model).getOrThrow())
            // Makes the block's value Unit instead of the Success that updateLocalCache returns.
            Unit
        }

    override suspend fun listenToOrder(orderId: String): Flow<Result2<OrderDataModel>> =
        orderDetailLocalDataSource.observeOrder(orderId)
            .map { order ->
                return@map when (order) {
                    // The stream keeps running after a null, so an order inserted later is emitted
                    // as Success.
                    null -> Result2.Error(MissingOrderFailure)
                    else -> Result2.Success(order)
                }
            }

    override suspend fun fetchOrder(
        orderId: String,
        refetchEnrichment: Boolean
    ): Result2<OrderDataModel> {
        return try {
            val localOrder = orderDetailLocalDataSource.getOrder(orderId)
            // A missing order gives 0, which makes the elapsed time very large, so a fetch always
            // follows.
            val lastUpdate = localOrder?.update_date ?: 0L
            // Seconds, the unit update_date is compared in below. Example: update_date 1000 and
            // now 1030 give 30, which is not stale; now 1031 gives 31, which is stale.
            val now = System.currentTimeMillis() / 1000
            // A cached order is reused for up to 30 seconds
            val cacheOutdated = (now - lastUpdate) > 30

            if (cacheOutdated || refetchEnrichment) {
                // getOrThrow turns a failed call into an exception that the catches below handle.
                val timelineModel = orderRemoteDataSource.getOrderTimeline(orderId).getOrThrow()
                val enrichmentModel = timelineModel.toDomainModel()
                enrichmentLocalDataSource.saveEnrichment(enrichmentModel)

                val articleDataModel = timelineModel.order.toArticleDataModel()
                // A stored order has its article updated; an order not yet stored gets its article
                // inserted.
                if (localOrder != null) {
                    orderDetailLocalDataSource.updateArticle(articleDataModel)
                } else {
                    orderDetailLocalDataSource.insertArticle(articleDataModel)
                }
            }

            // Re-reads the store instead of returning localOrder, so the result reflects the rows
            // just written, or the cached row when no fetch ran.
            val newLocalOrder = orderDetailLocalDataSource.getOrder(orderId)
            if (newLocalOrder != null) {
                Result2.Success(newLocalOrder)
            } else {
                Result2.Error(MissingOrderFailure)
            }
        } catch (e: SilentIoException) {
            // SilentIoException is matched before the general case and mapped to
            // NotAuthenticatedError.
            crashlytics.recordException(e)
            Result2.Error(AppError.NotAuthenticatedError)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not reported as a service error; this catch
            // must stay ahead of the Throwable catch.
            throw e
        } catch (e: Throwable) {
            crashlytics.recordException(e)
            Result2.Error(AppError.ServiceError.UnknownError)
        }
    }

    /**
     * Local only: the article is written without any network call.
     */
    override suspend fun updateArticle(articleDataModel: ArticleDataModel): Result2<Unit> =
        resultWrapper.wrapToResultSuccess {
            orderDetailLocalDataSource.updateArticle(articleDataModel)
        }

    /**
     * Updates the existing article and never inserts, then saves the enrichment; the Success
     * return type lets the updateOrderStatus branches yield this result directly.
     */
    private suspend fun updateLocalCache(order: OrderTimelineModel): Result2.Success<Unit> {
        val articleDataModel = order.order.toArticleDataModel()
        orderDetailLocalDataSource.updateArticle(articleDataModel)
        val enrichmentModel = order.toDomainModel()
        enrichmentLocalDataSource.saveEnrichment(enrichmentModel)
        return Result2.Success(Unit)
    }

    /**
     * Copies the timeline's order fields into the enrichment; torvoTorFee is null when the
     * overview has no securedTransactionFee, and the paid, shipped and delivered timestamps go
     * into OrderUpdates.
     */
    private fun OrderTimelineModel.toDomainModel(): OrderDetailEnrichment = with(order) {
        OrderDetailEnrichment(
            legacyOrderId = legacyOrderId,
            orderId = orderId,
            overviewModel = overview,
            shippingOption = shippingOption,
            timeLine = timeline,
            torvoTorFee = overview.securedTransactionFee?.securedTransactionFee,
            orderUpdates = OrderUpdates(
                payedAt = orderStatusUpdates.buyerHasPaidUpdatedAt,
                shippedAt = orderStatusUpdates.shippingStatusUpdatedAt,
                deliveryAt = orderStatusUpdates.deliveryStatusUpdatedAt
            )
        )
    }
}
