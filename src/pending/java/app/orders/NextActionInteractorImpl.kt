/*
 * Builds a stream of mapped order models for an order id. It follows enrichment updates when the
 * order detail has timeline milestones, and the legacy order stream otherwise. Each emitted order
 * is passed to the factory to rebuild the stored next-action behaviour. Both action methods
 * delegate to that behaviour, so they return NextActionBehaviourError until the flow from
 * listenForNextAction has produced an order.
 */
package app.orders

import app.common2.Result2
import app.common2.getOrNull
import app.common2.onEachSuccess
import app.orderdetail.EnrichmentRepository
import app.orderdetail.NextActionBehaviourError
import app.orderdetail.OrderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NextActionInteractorImpl(
        private val nextActionBehaviourFactory: ResolverFactory,
        private val nextActionDomainMapper: OrderMapper,
        private val orderDetailRepository: OrderRepository,
        private val orderDetailEnrichmentRepository: EnrichmentRepository,
): NextActionInteractor {

    /**
     * Holds the behaviour built from the most recently emitted order; while null, neither action
     * can run.
     */
    private var nextActionBehaviour: NextActionBehaviour? = null

    override suspend fun listenForNextAction(orderId: String): Flow<Result2<OrderModel>> {
        // Only listen to enrichment updates if the order detail has timeline milestones.
        // In case it's not, we fallback to legacy.
        val orderDetailsRepository = orderDetailEnrichmentRepository.fetchOrderDetail(orderId).getOrNull()

        // Both a failed detail fetch (getOrNull yields null) and an empty milestone list take the
        // legacy branch.
        return if (orderDetailsRepository != null && orderDetailsRepository.timeLine.mileStones.isNotEmpty()) {
            orderDetailEnrichmentRepository.observeEnrichment(orderId).map { enrichmentResult ->
                when (enrichmentResult) {
                    is Result2.Error -> enrichmentResult
                    is Result2.Success -> {
                        val timeline = enrichmentResult.value.timeLine
                        val shippingOptionId = enrichmentResult.value.shippingOption.shippingMethodId
                        val orderUpdates = enrichmentResult.value.orderUpdates

                        // Runs again for each enrichment emission; a failed lookup passes null to
                        // the mapper instead of failing that item.
                        val cancellation = orderDetailRepository.getOrderDetailEnrichment(orderId).getOrNull()
                        Result2.Success(nextActionDomainMapper.mapTimeLine(
                                timeline = timeline,
                                shippingOptionId = shippingOptionId,
                                orderUpdates = orderUpdates,
                                cancellation = cancellation))
                    }
                }
            }
        } else {
            // The block attached below replaces nextActionBehaviour with one created from each
            // mapped order, whichever branch produced it.
            listenToLegacyOrderUpdates(orderId)
        }.onEachSuccess { order ->
            nextActionBehaviour = nextActionBehaviourFactory.create(order)
        }
    }

    /**
     * Hands back loadDetails' result unchanged, or the behaviour error when no order has been seen
     * yet.
     */
    override suspend fun primaryNextAction(orderId: String) = nextActionBehaviour?.loadDetails(orderId) ?: Result2.Error(
            NextActionBehaviourError
    )

    override suspend fun secondaryNextAction(orderId: String) = nextActionBehaviour?.loadStatus(orderId) ?: Result2.Error(
            NextActionBehaviourError
    )

    /**
     * Errors from the order stream pass through unchanged; each success is paired with an
     * enrichment lookup whose failure becomes null.
     */
    suspend fun listenToLegacyOrderUpdates(orderId: String): Flow<Result2<OrderModel>> {
        return orderDetailRepository.listenToOrder(orderId).map { orderData ->
            when(orderData) {
                is Result2.Success -> {
                    val orderDetailEnrichment = orderDetailRepository.getOrderDetailEnrichment(orderId).getOrNull()
                    Result2.Success(nextActionDomainMapper.mapLegacy(orderData.value, orderDetailEnrichment))
                }

                is Result2.Error -> orderData
            }
        }
    }
}
