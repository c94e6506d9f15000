/*
 * Reports a next-button tap to the tracker with the fixed string "condition".
 */
package condition

internal suspend fun ConditionViewModel.trackNextButton() {
    tracker.trackNextButton("condition")
}
