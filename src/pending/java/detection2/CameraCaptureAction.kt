package detection2

import app.base.compose.Consumable as Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import outcome.Outcome

// Coroutine body launched when the camera button is clicked: emits the captured image or reports the failure.
class CameraCaptureAction(
    private val viewModel: DetectionViewModel,
    private val detectedObject: DetectedObjectInfo,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The detected object is attached to the image file only on success. A failure goes to
     * onCaptureFailed without using the object.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.imageFileRepository.getImageFile()) {
            is Outcome.Success -> viewModel.state.update {
                it.copy(event = Event(DetectionEvent.ImageCaptured(result.value, detectedObject)))
            }

            is Outcome.Failure -> viewModel.onCaptureFailed()
        }
    }
}
