/*
 * Suspending block that passes the image uri, bitmap, preview bitmap and detected object info of a
 * captured Content state to processSellingResults. The scope argument is unused.
 */
package detection2

class OnRetryClickedFallbackCoroutine(
    private val viewModel: DetectionViewModel,
    private val captured: DetectionState.Content
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.processSellingResults(
            captured.imageUri,
            captured.bitmap,
            captured.previewBitmap,
            captured.detectedObjectInfo
        )
    }
}
