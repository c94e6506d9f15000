/*
 * Builds order detail domain models by passing order data, cancellation data and, when observing,
 * enrichment data to the factory. The observing path combines the enrichment and order flows, so a
 * new value from either rebuilds the model. The one-shot path fetches the order with a backend
 * refresh and passes no enrichment. In both paths an order error is returned unchanged, and a
 * failed cancellation lookup becomes null.
 */
package app.orderdetail

import app.common2.Result2
import app.common2.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class OrderDetailInteractorImpl(
        private val orderRepository: OrderRepository,
        private val mapper: OrderDetailFactory,
        private val orderDetailEnrichmentRepository: EnrichmentRepository
) : OrderDetailRepository {


    override suspend fun observeOrderDetail(orderId: String): Flow<Result2<OrderDetailDomainModel>> {
        // The cancellation data is fetched again on every emission of either flow
        val dealEnrichmentFlow = orderDetailEnrichmentRepository.observeEnrichment(orderId)
        val orderDetailFlow = orderRepository.listenToOrder(orderId)
        return dealEnrichmentFlow.combine(orderDetailFlow) { enrichmentFlowValue, orderDetailFlowValue ->
            val cancellationDataModel = orderRepository.getOrderDetailEnrichment(orderId).getOrNull()
            when (orderDetailFlowValue) {
                is Result2.Success -> {
                    // An enrichment error is reduced to null, so the model is still built; only
                    // the order result decides success or error.
                    Result2.Success(mapper.create(orderDetailFlowValue.value, cancellationDataModel, enrichmentFlowValue.getOrNull()))
                }
                is Result2.Error -> {
                    orderDetailFlowValue
                }
            }
        }
    }

    override suspend fun getOrderDetail(orderId: String): Result2<OrderDetailDomainModel> {
        // Passes true, so this lookup always requests a backend refresh.
        return getOrderFromRepository(orderId, true)
    }

    private suspend fun getOrderFromRepository(orderId: String, refreshFromBackend: Boolean): Result2<OrderDetailDomainModel> {
        val result = orderRepository.fetchOrder(orderId, refreshFromBackend)
        return when (result) {
            is Result2.Success -> {
                val cancellationDataModel = orderRepository.getOrderDetailEnrichment(orderId).getOrNull()
                return Result2.Success(mapper.create(result.value, cancellationDataModel, null))
            }
            is Result2.Error -> result
        }

    }
}
