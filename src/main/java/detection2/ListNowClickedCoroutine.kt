/*
 * Turns the result sheet and form contents into a generated selling draft, then posts it as a
 * navigation event into the view model's UI state. It first builds a preview image: a crop around
 * the detected object, or the whole capture when no object info exists. It then saves that image
 * to a temp file through the image manager. The resulting file, or the original picture URI as a
 * fallback, goes into the draft with the form's title, description and optional price range.
 */
package detection2

import android.graphics.Bitmap
import android.graphics.PointF
import androidx.compose.ui.graphics.toComposeRect
import ch.ricardo.shared.data.models.GeneratedSelling
import ch.ricardo.shared.data.models.PriceRangeParcel
import app.base.compose.Consumable
import detection.mapPointToPreview
import detection.scalePackedPoint
import money2.toCurrency
import app.article2.toCurrencyParcel
import app.common2.Result
import ai.selling.ui.SellingResultState

internal class ListNowClickedCoroutine(
    val input: DetectionState.ResultSheet,
    val viewModel: DetectionViewModel,
    val formInput: SellingResultState.SellingResultContentState
) {
    suspend operator fun invoke() {
        // Crop the detected object out of the captured picture, mapping the box from the detection bitmap
        val imageToUseForPreview = input.detectedObjectInfo?.let { detected ->
            val boxInOrigBmpSpace = detected.detectedObject.toComposeRect()

            // Only the box centre is mapped into capture space; the size is scaled separately
            // below, and the crop is rebuilt around the mapped centre.
            val boxCenter = PointF(boxInOrigBmpSpace.center.x, boxInOrigBmpSpace.center.y)

            val boxCenterInCapturedMatrix = mapPointToPreview(
                boxCenter,
                detected.bitmap.width,
                detected.bitmap.height,
                input.capture.width,
                input.capture.height
            )

            val scaledPackedBoxSize = scalePackedPoint(
                detected.bitmap.width,
                detected.bitmap.height,
                input.capture.width,
                input.capture.height,
                boxInOrigBmpSpace.size
            )

            // Each side is clamped to between 1 and the capture size, so createBitmap never gets a
            // zero or oversized width or height.
            val cropWidth = scaledPackedBoxSize.width.toInt().coerceIn(1, input.capture.width)
            val cropHeight = scaledPackedBoxSize.height.toInt().coerceIn(1, input.capture.height)
            // The left edge is the centre minus half the width, clamped so the crop stays inside
            // the capture. For example, with capture width 1000, crop width 300 and centre x 900,
            // the left edge is 750, which is clamped to 700.
            val cropLeft = (boxCenterInCapturedMatrix.x - cropWidth / 2f).toInt()
                .coerceIn(0, input.capture.width - cropWidth)
            val cropTop = (boxCenterInCapturedMatrix.y - cropHeight / 2f).toInt()
                .coerceIn(0, input.capture.height - cropHeight)

            Bitmap.createBitmap(
                input.capture,
                cropLeft,
                cropTop,
                cropWidth,
                cropHeight
            )
        } ?: input.capture

        // If creating the temp file or saving the bitmap does not return Result.Success, the draft
        // falls back to input.pictureUri instead.
        val targetFileResult = viewModel.imageManager.createTempFile()
        val savedImageFile = (targetFileResult as? Result.Success)?.value
            ?.let { targetFile ->
                viewModel.imageManager.saveBitmapToFile(imageToUseForPreview, targetFile)
            }
            ?.let { (it as? Result.Success)?.value }
            ?: input.pictureUri

        // Compare-and-set retry loop: the event is rebuilt and written only if uiState still holds
        // the value just read, so concurrent updates to other fields are not overwritten.
        while (true) {
            // When the form has no prices, the draft gets a null price range.
            val priceRange: PriceRangeParcel? = formInput.prices?.let {
                PriceRangeParcel(
                    it.from.toCurrency().toCurrencyParcel(),
                    it.to.toCurrency().toCurrencyParcel()
                )
            }

            val generatedSelling = GeneratedSelling(
                formInput.title,
                formInput.description,
                priceRange,
                savedImageFile
            )

            val event = DetectionEvent.NavigateToLanbeRel(
                generatedSelling
            )

            val current = viewModel.uiState.value
            if (viewModel.uiState.compareAndSet(current, current.copy(event = Consumable(event)))) {
                break
            }
        }
    }
}
