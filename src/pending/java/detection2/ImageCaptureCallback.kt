package detection2

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import detection.BitmapUtils

/**
 * Turns a captured image into a cropped, rotated bitmap for the view model. Errors are logged,
 * recorded, and shown as a generic error.
 */
class ImageCaptureCallback(
    private val viewModel: DetectionViewModel,
    private val captureTarget: CaptureAction
) : c0.q0_2.d_2() {

    override fun a(image: ImageProxy) {
        val cropRect = image.cropRect
        val rawBitmap = image.toBitmap()

        // Calculate the crop start coordinates and dimensions.
        val startX = cropRect.left
        val startY = cropRect.top
        // Width and height come from the rect edges. For example, left 100 and right 740 give a
        // width of 640.
        val width = cropRect.right - startX
        val height = cropRect.bottom - startY

        // Crop the bitmap based on the provided rectangle.
        val croppedBitmap = Bitmap.createBitmap(rawBitmap, startX, startY, width, height)

        // Rotate the bitmap using the image's rotation metadata.
        val rotatedBitmap = BitmapUtils.rotateBitmap(croppedBitmap, image.imageInfo.rotationDegrees)
        image.close()

        // Acquire detected object info and capture parameters.
        val request = captureTarget as CaptureAction.TakePictureRequested
        val detectedInfo = request.detectedObjectInfo
        val fileRef = request.file

        // Process the successfully captured image.
        viewModel.onPictureRetrieved(rotatedBitmap, detectedInfo, fileRef, false)
    }

    override fun b(exception: c0.r0_2) {
        timber.log.Timber.e(exception)
        viewModel.crashlytics.recordException(exception)
        viewModel.showGenericError()
    }

}
