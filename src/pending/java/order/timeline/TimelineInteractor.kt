package order.timeline

import evverix.EvveRix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import md0.i_2
import order.OrderAction
import order.OrderDetailEnrichment
import order.OrderDetailEnrichmentCache
import order.OrderMilestone

class TimelineInteractorImpl(
    private val orderDetailEnrichmentStore: OrderDetailEnrichmentCache,
) : TimelineRepository {

    private fun mapToTimeline(enrichment: OrderDetailEnrichment): TimelineDomainModel {
        val milestones = enrichment.timeLine.milestones
        // Only milestones that have occurred are kept. distinctBy keeps the first entry for each
        // key, and the sort puts the newest first.
        val closedSteps = milestones
            .filter { it.occurredAt != null }
            .distinctBy { it.key }
            .map { it.toDomain() }
            .sortedWith(SORT)

        // Only the first action marked PRIMARY counts. An unrecognised key or no PRIMARY action
        // ends up as UNKNOWN.
        val nextAction = enrichment
            .timeLine
            .nextActions
            .firstOrNull { it.displayMode == "PRIMARY" }
            ?.let { OrderAction.fromKey(it.key) }

        val openOrClosedStep = when (nextAction) {
            OrderAction.NO_FURTHER_ACTION_REQUIRED -> TimelineStep.ClosedStep(
                mileStoneKey = OrderMilestone.ORDER_COMPLETED,
                occurredAt = milestones.firstOrNull()?.occurredAt
            )
            OrderAction.NO_FURTHER_ACTION_REQUIRED_ORDER_CANCELED -> TimelineStep.ClosedStep(
                mileStoneKey = OrderMilestone.ORDER_COMPLETED_BY_CANCELLATION,
                occurredAt = milestones.firstOrNull()?.occurredAt
            )
            else -> TimelineStep.OpenStep(nextAction ?: OrderAction.UNKNOWN)
        }

        // The open or completion step is always appended last, after the sorted closed steps.
        return TimelineDomainModel(timeline = closedSteps + openOrClosedStep)
    }

    override fun getTimeline(orderId: String): Flow<EvveRix<TimelineDomainModel>> {
        return i_2.g(
            orderDetailEnrichmentStore.getOrderEnrichment(orderId)
                .map { enrichment ->
                    if (enrichment != null && enrichment.timeLine.milestones.any()) {
                        EvveRix.Success(mapToTimeline(enrichment))
                    } else {
                        EvveRix.Failure(TimelineFailure.OrderHasNoTimeline)
                    }
                }
        )
    }
}
