/*
 * Runs ML Kit object detection in stream mode on each camera frame passed to analyze. The frame is
 * converted to a bitmap, wrapped with its rotation, passed with its size and timing to an internal
 * ML Kit call, and then submitted to the detector. Results reach onObjectsDetected through
 * DetectionResultHandler, which also closes the frame; the failure listener closes it otherwise.
 * The detector client is created once in init and reused for every frame.
 */
package detection

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis as g0_2
import androidx.camera.core.ImageProxy as h1_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import detection2.DetectedObjectInfo

class ObjectDetectorAnalyzer(
    val onObjectsDetected: (List<DetectedObjectInfo>) -> Unit,
) : g0_2.Analyzer {
    val detector: ObjectDetector

    init {
        val builder = ObjectDetectorOptions.Builder()
        // Stream mode suits consecutive video frames and favours low latency.
        builder.setDetectorMode(ObjectDetectorOptions.STREAM_MODE)
        val options = builder.build()

        detector = ObjectDetection.getClient(options)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: h1_2) {
        // This bitmap is also handed to DetectionResultHandler, which rotates it once per detected
        // object.
        val bitmap = imageProxy.toBitmap()

        val rotationDegrees = imageProxy.imageInfo.rotationDegrees

        val elapsedRealtime = SystemClock.elapsedRealtime()
        val inputImage =
            InputImage.fromBitmap(bitmap, rotationDegrees)
        zzmu.zza(
            zzms.zzb("vision-common"),
            -1,
            1,
            elapsedRealtime,
            bitmap.height,
            bitmap.width,
            bitmap.allocationByteCount,
            rotationDegrees,
        )

        // On success DetectionResultHandler closes the frame; on failure it is closed below.
        detector
            .process(inputImage)
            .addOnSuccessListener(
                OnSuccessListener<Any?>(
                    DetectionResultHandler(
                        detector = this,
                        imageProxy = imageProxy,
                        bitmap = bitmap,
                    )
                )
            )
            .addOnFailureListener { imageProxy.close() }
    }
}
