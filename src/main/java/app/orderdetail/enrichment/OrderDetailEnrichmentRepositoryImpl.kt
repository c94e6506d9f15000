/*
 * Serves order-detail enrichment cache-first. fetchOrderDetail takes the first cached value for an
 * order; if there is none, it builds the enrichment from the remote order timeline and saves it to
 * the cache before returning it. saveOrderDetail writes an enrichment straight to the cache, and
 * observeEnrichment turns the cache's flow for an order into a result flow.
 */
package app.orderdetail.enrichment

import app.common2.Result2
import app.error3.CommonResultWrapper
import app.orderdetail.EnrichmentRepository
import app.orders.api.OrderApi
import kotlinx.coroutines.flow.firstOrNull
import order.OrderDetailEnrichment
import order.OrderDetailEnrichmentCache
import order.OrderUpdates

/**
 * Implementation of EnrichmentRepository :
 * return enrichment from local cache or fallback from remote data source
 */
class OrderDetailEnrichmentRepositoryImpl(
    private val orderDetailRemoteDataSource: OrderApi,
    private val orderDetailLocalDataSource: OrderDetailEnrichmentCache,
    private val resultWrapper: CommonResultWrapper
) : EnrichmentRepository {

    /**
     * firstOrNull reads only the first cached emission. A null value and an empty flow both lead
     * to the remote fetch.
     */
    override suspend fun fetchOrderDetail(orderId: String): Result2<OrderDetailEnrichment> {
        // If enrichment for this orderId is found locally, return it,
        // otherwise fetch the timeline remotely and store the enrichment
        return orderDetailLocalDataSource.getOrderEnrichment(orderId)
            .firstOrNull()
            ?.let { Result2.Success(it) }
            ?: resultWrapper.wrapToResult {
                // getOrThrow throws on a failed timeline call, so the exception ends up inside
                // wrapToResult and nothing is saved to the cache.
                orderDetailRemoteDataSource
                    .getOrderTimeline(orderId).getOrThrow()
                    .let { timelineModel ->
                        val (order, overview) = timelineModel
                        // The fee is optional: when the overview has none, torvoTorFee is null.
                        val securedTransactionFee = overview.securedTransactionFee
                        val orderStatusUpdates = order.orderStatusUpdates

                        // The enrichment is saved before being wrapped, so a later fetch for the
                        // same order id can find it locally.
                        OrderDetailEnrichment(
                            orderId = order.orderId,
                            legacyOrderId = order.legacyOrderId,
                            overviewModel = overview,
                            shippingOption = order.shippingOption,
                            timeLine = timelineModel.timeline,
                            torvoTorFee = securedTransactionFee?.securedTransactionFee,
                            orderUpdates = OrderUpdates(
                                payedAt = orderStatusUpdates.buyerHasPaidUpdatedAt,
                                shippedAt = orderStatusUpdates.shippingStatusUpdatedAt,
                                deliveryAt = orderStatusUpdates.deliveryStatusUpdatedAt
                            )
                        ).also { enrichment ->
                            orderDetailLocalDataSource.saveEnrichment(enrichment)
                        }.let {
                            Result2.Success(it)
                        }
                    }
            }
    }

    /**
     * The cache is not read back; the success result carries the same enrichment instance that was
     * passed in.
     */
    override suspend fun saveOrderDetail(enrichment: OrderDetailEnrichment): Result2<OrderDetailEnrichment> {
        return resultWrapper.wrapToResultSuccess {
            orderDetailLocalDataSource.saveEnrichment(enrichment)
            enrichment
        }
    }

    /**
     * Unlike fetchOrderDetail, this never goes remote, so a missing cache entry shows up as an
     * error item in the flow.
     */
    override fun observeEnrichment(orderId: String): MappedEnrichmentFlow {
        return MappedEnrichmentFlow(
            upstream = orderDetailLocalDataSource.getOrderEnrichment(orderId)
        )
    }

}
