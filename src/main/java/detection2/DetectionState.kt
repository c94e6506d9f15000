/*
 * Sealed set of detection screen states, so a when expression can cover each one. The states are
 * the camera, optionally with a welcome screen; loading, holding the captured bitmap; and the
 * result sheet, carrying the images and the buying and selling results.
 */
package detection2

import android.graphics.Bitmap
import android.net.Uri
import ai.selling.ui.SellingResultState
import app.similar.SimilarResultsState

sealed class DetectionState {
  data class Camera(val withWelcomeScreen: Boolean = false) : DetectionState()
  data class Loading(
    val capture: Bitmap,
    val detectedObjectInfo: DetectedObjectInfo?
  ) : DetectionState()

  data class ResultSheet(
    val pictureUri: Uri,
    val capture: Bitmap,
    val thumbnail: Bitmap,
    val detectedObjectInfo: DetectedObjectInfo?,

    val buyingResult: SimilarResultsState,
    val sellingResult: SellingResultState,
  ) : DetectionState()
}
