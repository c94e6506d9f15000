package order.timeline

import evverix.EvveRix
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import order.OrderAction
import order.OrderDetailEnrichment
import order.OrderDetailEnrichmentCache
import order.OrderMilestone
import app.datetime.Timestamp
import kotlinx.datetime.toJavaInstant
import orders.models.TimeLineMilestone

class TimelineInteractorImpl(
    private val orderDetailEnrichmentStore: OrderDetailEnrichmentCache,
) : TimelineRepository {

    private fun mapToTimeline(enrichment: OrderDetailEnrichment): TimelineDomainModel {
        val milestones = enrichment.timeLine.milestones
        // Milestones without a time are dropped. distinctBy runs before the sort, so for a
        // repeated key the first one in the source list is kept, not the newest.
        val closedSteps = milestones
            .filter { it.occurredAt != null }
            .distinctBy { it.key }
            .map { it.toDomain() }
            .sortedWith(SORT)

        // Only the first action marked PRIMARY counts; with no such action, nextAction is null.
        val nextAction = enrichment
            .timeLine
            .nextActions
            .firstOrNull { it.displayMode == "PRIMARY" }
            ?.let { OrderAction.fromKey(it.key) }

        // The two no-further-action cases close the timeline with a completion step. Its time
        // comes from the first milestone in source order, not the newest, and may be null. Any
        // other action, or none (as UNKNOWN), becomes an open step.
        val openOrClosedStep = when (nextAction) {
            OrderAction.NO_FURTHER_ACTION_REQUIRED -> TimelineStep.ClosedStep(
                mileStoneKey = OrderMilestone.ORDER_COMPLETED,
                occurredAt = milestones.firstOrNull()?.occurredAt?.let { Timestamp(it.toJavaInstant()) }
            )
            OrderAction.NO_FURTHER_ACTION_REQUIRED_ORDER_CANCELED -> TimelineStep.ClosedStep(
                mileStoneKey = OrderMilestone.ORDER_COMPLETED_BY_CANCELLATION,
                occurredAt = milestones.firstOrNull()?.occurredAt?.let { Timestamp(it.toJavaInstant()) }
            )
            else -> TimelineStep.OpenStep(nextAction ?: OrderAction.UNKNOWN)
        }

        // The final step is appended after the sorted list, so it always comes last.
        return TimelineDomainModel(timeline = closedSteps + openOrClosedStep)
    }

    /**
     * A null enrichment or an empty milestone list gives OrderHasNoTimeline. Milestones that all
     * lack a time still succeed, with only the final step. distinctUntilChanged drops a result
     * equal to the one just before it.
     */
    override fun getTimeline(orderId: String): Flow<EvveRix<TimelineDomainModel>> {
        return (
            orderDetailEnrichmentStore.getOrderEnrichment(orderId)
                .map { enrichment ->
                    if (enrichment != null && enrichment.timeLine.milestones.any()) {
                        EvveRix.Success(mapToTimeline(enrichment))
                    } else {
                        EvveRix.Failure(TimelineFailure.OrderHasNoTimeline)
                    }
                }
        ).distinctUntilChanged()
    }
}

/** A milestone that occurred, as a closed step: its key, its time, and its tracking (written from its use above). */
private fun TimeLineMilestone.toDomain() = TimelineStep.ClosedStep(
    mileStoneKey = OrderMilestone.fromKey(key),
    occurredAt = occurredAt?.let { Timestamp(it.toJavaInstant()) },
    trackingData = detail?.takeIf { it.trackingNumber.isNotBlank() || it.trackingUrl.isNotBlank() }
        ?.let { TrackingData(it.trackingNumber, it.trackingUrl) },
)
