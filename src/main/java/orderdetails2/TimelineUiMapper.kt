/*
 * Turns a domain timeline into UI steps, routing callbacks through TimelineActions.
 */
package orderdetails2

import order.timeline.TimelineDomainModel

interface TimelineUiMapper {
  fun buildTimeline(domainModel: TimelineDomainModel, timelineActions: TimelineActions): ArrayList<TimelineStep>
}
