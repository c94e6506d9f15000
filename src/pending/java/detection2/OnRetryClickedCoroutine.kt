package detection2

/**
 * Retries with the Content snapshot captured at construction, not the view model's current state.
 */
class OnRetryClickedCoroutine(
    private val viewModel: DetectionViewModel,
    private val captured: DetectionState.Content
) : suspend (jd0.h0_2) -> Unit {

    override suspend fun invoke(scope: jd0.h0_2) {
        viewModel.processRecommendations(
            captured.imageUri,
            captured.bitmap,
            captured.previewBitmap,
            captured.detectedObjectInfo
        )
    }
}
