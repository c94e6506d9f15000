/*
 * Handles a successful detection by turning each detected object into a DetectedObjectInfo with
 * its bounding box and a rotated copy of the frame bitmap. It then hands the list to the
 * analyzer's callback and closes the frame.
 */
package detection

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy as h1_2
import com.google.mlkit.vision.objects.DetectedObject
import detection2.DetectedObjectInfo

internal class DetectionResultHandler(
            private val detector: ObjectDetectorAnalyzer,
            imageProxy: h1_2,
            private val bitmap: Bitmap,
            ) : (Any?) -> Unit {
            private val imageProxy: h1_2 = imageProxy

            override fun invoke(detectedObjects : Any?) {
            detector.onObjectsDetected(
            (detectedObjects as List<DetectedObject>).map {
            DetectedObjectInfo(
            detectedObject = it.boundingBox,
            bitmap = bitmap.rotateBitmap(imageProxy.imageInfo.rotationDegrees),
            )
            }
            )
            // An exception from the cast or the callback skips this close.
            imageProxy.close()
            }
            }
