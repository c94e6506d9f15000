/*
 * Fetches the stored order first, then its enrichment, and combines both through the mapper into
 * the purchase overview.
 */
package order.detail

import app.common2.Result2
import app.common2.getOrNull
import app.error3.AppError
import app.orderdetail.EnrichmentRepository
import app.orderdetail.OrderRepository

class PurchaseOverviewInteractorImpl(
    private val orderDetailEnrichmentRepository: EnrichmentRepository,
    private val orderDetailRepository: OrderRepository,
    private val mapper: OrderDetailMapper
) : PurchaseOverviewInteractor {

    override suspend fun getPurchaseOverview(orderId: String): Result2<OrderDetailEnrichmentDomainModel> {
        // A failed or missing order fetch becomes UnknownError, which drops the underlying error,
        // and the enrichment is then never requested.
        val order = orderDetailRepository
            .fetchOrder(orderId, false)
            .getOrNull()
            ?: return Result2.Error(AppError.ServiceError.UnknownError)

        val orderDetail = orderDetailEnrichmentRepository.fetchOrderDetail(orderId)

        // Enrichment errors pass through unchanged, and only a success is mapped.
        return when (orderDetail) {
            is Result2.Success -> Result2.Success(mapper.toDomainModel(orderDetail.data, order))
            is Result2.Error -> orderDetail
        }
    }
}
