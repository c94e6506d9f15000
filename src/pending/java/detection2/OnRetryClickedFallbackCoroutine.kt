package detection2

/**
 * Reruns selling results from the Content snapshot captured at construction, not the current
 * state.
 */
class OnRetryClickedFallbackCoroutine(
    private val viewModel: DetectionViewModel,
    private val captured: DetectionState.Content
) : suspend (jd0.h0_2) -> Unit {

    override suspend fun invoke(scope: jd0.h0_2) {
        viewModel.processSellingResults(
            captured.imageUri,
            captured.bitmap,
            captured.previewBitmap,
            captured.detectedObjectInfo
        )
    }
}
