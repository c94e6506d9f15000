/*
 * Wraps the ordered list of steps that make up an order's timeline.
 */
package order.timeline

data class TimelineDomainModel(
    val timeline: List<TimelineStep>,
)
