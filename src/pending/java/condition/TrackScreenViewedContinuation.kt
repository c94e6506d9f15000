/*
 * Forwards a screen-view event to the tracker, passing no arguments.
 */
package condition

internal suspend fun ConditionViewModel.trackScreenViewed() {
    tracker.trackScreenViewed()
}
