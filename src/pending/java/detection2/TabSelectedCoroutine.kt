package detection2

class TabSelectedCoroutine(private val viewModel: DetectionViewModel) : suspend (jd0.h0_2) -> Unit {

    /**
     * Reads the state at run time. If it is not Content, the function returns without processing
     * anything.
     */
    override suspend fun invoke(scope: jd0.h0_2) {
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
