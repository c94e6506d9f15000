/*
 * Implements the cancel-sale operations. Fetching goes straight to the remote source. Accepting a
 * cancellation submits it remotely and, on success, writes the returned order to the order
 * repository and its overview and timeline to the enrichment repository, so stored data reflects
 * the cancellation. A remote error is returned unchanged and skips both writes.
 */
package app.cancelsale

import app.article.mapper.toArticleDataModel
import app.common2.Result2
import app.orderdetail.EnrichmentRepository
import app.orderdetail.OrderRepository
import app.remote.service.RemoteDataSource
import cancelsale2.CancelSaleData
import order.OrderDetailEnrichment
import order.OrderUpdates

internal class CancelSaleInteractorImpl constructor(
    private val cancelSaleRepository: RemoteDataSource,
    private val orderDetailRepository: OrderRepository,
    private val enrichmentRepository: EnrichmentRepository
) : CancelSaleInteractor {
    override suspend fun fetchCancelSale(orderId: String): Result2<CancelSaleData> {
        return cancelSaleRepository.fetchDetails(orderId)
    }

    override suspend fun acceptCancellation(orderId: String): Result2<Unit> {
        return when (val result = cancelSaleRepository.submitRequest(orderId)) {
            is Result2.Success -> {
                val orderTimeline = result.data
                val order = orderTimeline.order

                // The returned values of both local writes go unchecked, so the outcome depends
                // only on submitRequest.
                orderDetailRepository.updateArticle(order.toArticleDataModel())

                // The fee is null when the overview has no secured transaction fee, and the three
                // update times come from the order's status-update record.
                enrichmentRepository
                    .saveOrderDetail(
                        OrderDetailEnrichment(
                            orderId = order.orderId,
                            legacyOrderId = order.legacyOrderId,
                            overviewModel = orderTimeline.overview,
                            shippingOption = order.shippingOption,
                            torvoTorFee = orderTimeline
                                .overview.securedTransactionFee?.securedTransactionFee,
                            timeLine = orderTimeline.timeline,
                            orderUpdates = OrderUpdates(
                                payedAt = order.orderStatusUpdates.buyerHasPaidUpdatedAt,
                                shippedAt = order.orderStatusUpdates.shippingStatusUpdatedAt,
                                deliveryAt = order.orderStatusUpdates.deliveryStatusUpdatedAt
                            )
                        )

                    )
                Result2.Success(Unit)
            }


            is Result2.Error -> result
        }
    }
}
