/*
 * Logs which result screen the user is viewing, based on the screen state and the view model's
 * current step at the moment execute is called.
 */
package detection2

import androidx.compose.runtime.State

internal class DetectionSheetEffect(
    private val viewModel: DetectionViewModel,
    private val state: State<DetectionContentState>,
) {
    fun execute() {
        val detectionState = state.value.screenState
        val similar = detectionState is DetectionState.ResultSheet
        // Nothing is tracked unless the screen is a result sheet. A step value of 1 tracks the
        // selling result screen, and any other step, such as 0, tracks the similar-item screen.
        if (similar) {
            val currentTabState = viewModel.currentStepState.value
            val sellingTab = 1
            when (currentTabState) {
                sellingTab -> viewModel.ricardoAIAnalytics.trackSellingResultScreenViewed()
                else -> viewModel.ricardoAIAnalytics.trackSimilarItemScreenViewed()
            }
        }
    }
}
