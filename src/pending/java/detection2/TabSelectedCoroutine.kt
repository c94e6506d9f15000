/*
 * Suspending block that reads the view model's uiState when it runs, not when it is created, and
 * passes the Content found there to processRecommendations.
 */
package detection2

class TabSelectedCoroutine(private val viewModel: DetectionViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // If the state is not Content at that moment, invoke returns without calling anything.
        val content = viewModel.uiState.value.state as? DetectionState.Content
            ?: return

        val previewBitmap = content.previewBitmap
        val detectedObjectInfo = content.detectedObjectInfo
        viewModel.processRecommendations(
            content.imageUri,
            content.bitmap,
            previewBitmap,
            detectedObjectInfo
        )
    }
}
