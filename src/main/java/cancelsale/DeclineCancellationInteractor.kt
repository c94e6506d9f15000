package cancelsale

import app.article.mapper.toArticleDataModel
import app.common2.Result2
import app.orderdetail.EnrichmentRepository
import app.orderdetail.OrderRepository
import app.remote.service.RemoteDataSource
import cancelsale2.CancelSaleData
import order.OrderDetailEnrichment
import order.OrderUpdates

internal class DeclineCancellationInteractorImpl(
    private val cancelSaleRepository: RemoteDataSource,
    private val orderDetailRepository: OrderRepository,
    private val enrichmentRepository: EnrichmentRepository
) : CancelSaleInteractor {

    override suspend fun getCancelSale(orderId: String): Result2<CancelSaleData> =
        cancelSaleRepository.fetchDetails(orderId)

    override suspend fun declineCancellation(orderId: String, message: String): Result2<Unit> {
        // On error the result is returned as is, and neither local repository is touched.
        when (val result = cancelSaleRepository.updateEntry(orderId, message)) {
            is Result2.Error -> return result
            is Result2.Success -> {
                val order = result.data.order
                // Local writes happen only after the remote decline succeeds, so they mirror the
                // returned response.
                orderDetailRepository.updateArticle(order.toArticleDataModel())
                // Enrichment is rebuilt from the response; securedTransactionFee stays null when
                // the overview carries no fee.
                enrichmentRepository.saveOrderDetail(
                    OrderDetailEnrichment(
                        orderId = order.orderId,
                        legacyOrderId = order.legacyOrderId,
                        overviewModel = result.data.overview,
                        shippingOption = order.shippingOption,
                        timeLine = result.data.timeline,
                        torvoTorFee = result.data.overview.securedTransactionFee?.securedTransactionFee,
                        orderUpdates = OrderUpdates(
                            payedAt = order.orderStatusUpdates.buyerHasPaidUpdatedAt,
                            shippedAt = order.orderStatusUpdates.shippingStatusUpdatedAt,
                            deliveryAt = order.orderStatusUpdates.deliveryStatusUpdatedAt
                        )
                    )
                )
                return Result2.Success(Unit)
            }
        }
    }
}
