/*
 * Timeline screen state: loading, failed, or holding the mapped steps.
 */
package orderdetails2

sealed interface TimelineState {
  data object Loading : TimelineState
  data object Error : TimelineState
  data class Content(val timeline: List<TimelineStep>) : TimelineState
}
