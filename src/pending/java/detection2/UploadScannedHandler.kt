package detection2

import android.graphics.Bitmap
import java.io.File
import app.common2.Outcome
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the file for the scanned picture and hands it to the view model, or shows an error.
 */
class UploadScannedHandler(
    private val viewModel: DetectionViewModel,
    private val bitmap: Bitmap,
    private val sheet: DetectionPoint,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Success must hold a File, or the cast throws. Error only shows the generic error.
        val detectedObjectInfo = viewModel.imageManager.fetchBitmapForEdit()
        if (detectedObjectInfo is Outcome.Success<*>) {
            val localUri = detectedObjectInfo.value
            viewModel.onPictureRetrieved(
                bitmap, sheet, localUri as File, true
            )
        } else {
            // Any outcome other than Success or Error throws NoWhenBranchMatchedException.
            if (detectedObjectInfo !is Outcome.Error) {
                throw NoWhenBranchMatchedException()
            }
            viewModel.showGenericError()
        }
    }
}
