/*
 * Runs as a coroutine body that reprocesses selling results from the rect, labels, bitmap and
 * lazyPoint stored in the current DetectedObjectInfo state.
 */
package detection2

import kotlinx.coroutines.CoroutineScope

/**
 * Re-runs the selling result processing for the currently shown result sheet.
 */
class OnTabSelectedAction(private val viewModel: DetectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Throws ClassCastException unless uiState currently holds a DetectionContentState; any
        // screen state other than DetectedObjectInfo does nothing.
        val screenState = (viewModel.uiState.value as DetectionContentState).screenState
        if (screenState is DetectionScreenState.DetectedObjectInfo) {
            viewModel.processSellingResults(
                screenState.rect,
                screenState.labels,
                screenState.bitmap,
                screenState.lazyPoint,
            )
        }
    }
}
