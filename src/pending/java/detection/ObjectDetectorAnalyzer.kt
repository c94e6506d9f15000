package detection

import android.annotation.SuppressLint
import android.os.SystemClock
import c0.g0_2
import c0.h1_2
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import detection2.DetectedObjectInfo

/**
 * Runs detection on each frame and reports results through onObjectsDetected.
 */
class ObjectDetectorAnalyzer(
    val onObjectsDetected: (List<DetectedObjectInfo>) -> Unit,
) : g0_2.a_2 {
    val detector: l60.c_2

    init {
        val builder = m60.a_2.a_3()
        builder.a = 1
        val options = m60.a_2(builder)

        detector = l60.b_2.a(options)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun c(imageProxy: h1_2) {
        val bitmap = imageProxy.V0()

        // The same rotation goes into the input image and the record below.
        val rotationDegrees = imageProxy.e.d()

        // Captured before the input image is built.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val inputImage =
            j60.a_2(bitmap, rotationDegrees)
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

        // The frame is not closed here; DetectionResultHandler closes it after a successful
        // detection.
        detector
            .T0(inputImage)
            .addOnSuccessListener(
                ExpiryDateChangeListener(
                    DetectionResultHandler(
                        detector = this,
                        imageProxy = imageProxy,
                        bitmap = bitmap,
                    )
                )
            )
    }
}
