/*
 * Loads the bitmap behind a picked URI and, if that works, posts it as an UploadedImageReadyToScan
 * event in the view model's UI state. If loading gives null, a generic error is shown instead.
 */
package detection2

import android.net.Uri
import app.base.compose.Consumable

internal class PictureUriCoroutine(
    val viewModel: DetectionViewModel,
    val pictureUri: Uri
) {
    suspend operator fun invoke() {
        val picture = viewModel.imageManager.loadBitmap(pictureUri)
        if (picture != null) {
            // The loop retries until compareAndSet succeeds against the state it just read, so a
            // concurrent state change is never lost.
            while (true) {
                val uiState = viewModel.uiState.value
                if (viewModel.uiState.compareAndSet(
                        uiState,
                        uiState.copy(
                            event = Consumable(DetectionEvent.UploadedImageReadyToScan(picture))
                        )
                    )
                ) {
                    break
                }
            }
        } else {
            viewModel.showGenericError()
        }
    }
}
