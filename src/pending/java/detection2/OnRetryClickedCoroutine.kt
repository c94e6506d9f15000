/*
 * Suspending block that passes the image uri, bitmap, preview bitmap and detected object info of a
 * captured Content state to processRecommendations. The scope argument is unused.
 */
package detection2

class OnRetryClickedCoroutine(
    private val viewModel: DetectionViewModel,
    private val captured: DetectionState.Content
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.processRecommendations(
            captured.imageUri,
            captured.bitmap,
            captured.previewBitmap,
            captured.detectedObjectInfo
        )
    }
}
