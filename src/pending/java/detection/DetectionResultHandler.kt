package detection

import android.graphics.Bitmap
import c0.h1_2
import detection2.DetectedObjectInfo

/**
 * Success callback for one frame: each detection becomes a DetectedObjectInfo, then the frame is
 * closed.
 */
internal class DetectionResultHandler(
            private val detector: ObjectDetectorAnalyzer,
            imageProxy: h1_2,
            private val bitmap: Bitmap,
            ) : (Any?) -> Unit {
            private val imageProxy: androidx.camera.core.d_2 = imageProxy

            override fun invoke(detectedObjects : Any?) {
            detector.onObjectsDetected(
            (detectedObjects as List<l60.a_2>).map {
            DetectedObjectInfo(
            boundingBox = it.a,
            image = bitmap.rotateBitmap(imageProxy.Q0().d()),
            )
            }
            )
            // The frame is closed only after onObjectsDetected returns.
            imageProxy.close()
            }
            }
