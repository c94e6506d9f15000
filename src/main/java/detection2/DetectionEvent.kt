/*
 * Defines the closed set of one-off events that the detection flow sends to its host: picture
 * capture, error messages, navigation and closing. Because the class is sealed, a `when` over it
 * can cover every case without an else branch.
 */
package detection2

import android.graphics.Bitmap
import ch.ricardo.shared.data.models.GeneratedSelling
import ch.ricardo.shared.data.search.SearchFilters
import app.ui.overlay.MessageState
import java.io.File

sealed class DetectionEvent {
    /**
     * The detected object info is nullable, so a picture can be requested when nothing was
     * detected.
     */
    data class TakePictureRequested(val file: File, val detectedObjectInfo: DetectedObjectInfo?) : DetectionEvent()

    data class ShowSnackBarError(val error: MessageState) : DetectionEvent()

    data class NavigateToSRP(val searchFilters: SearchFilters) : DetectionEvent()

    data class NavigateToLanbeRel(val selling: GeneratedSelling? = null) : DetectionEvent()

    data class UploadedImageReadyToScan(val bitmap: Bitmap) : DetectionEvent()

    data object Close : DetectionEvent()

    data class NavigateToResultScreen(val articleId : String, val nearMeFilter: String?, val priceFilter : String?, val sizeFilter : String?) : DetectionEvent()
}
