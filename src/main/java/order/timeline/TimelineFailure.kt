/*
 * Defines the failure a timeline request reports when an order has no timeline to show.
 */
package order.timeline

import evverix.KmpException

sealed class TimelineFailure : KmpException() {
    data object OrderHasNoTimeline : TimelineFailure()
}
