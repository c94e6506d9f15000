/*
 * Models each timeline entry either as a reached milestone, with optional time and tracking, or as
 * the pending next action.
 */
package order.timeline

import app.datetime.Timestamp
import order.OrderAction
import order.OrderMilestone

sealed interface TimelineStep {
    data class ClosedStep(
        val mileStoneKey: OrderMilestone = OrderMilestone.UNKNOWN_MILESTONE,
        val occurredAt: Timestamp? = null,
        val trackingData: TrackingData? = null
    ) : TimelineStep

    data class OpenStep(
        val nextActionKey: OrderAction = OrderAction.UNKNOWN
    ) : TimelineStep
}
