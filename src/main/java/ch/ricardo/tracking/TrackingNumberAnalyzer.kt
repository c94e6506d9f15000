/*
 * Runs on-device Latin text recognition on camera frames and turns the recognized text blocks into
 * tracking entries. Each analyze call starts a coroutine on the IO dispatcher in the given
 * lifecycle scope, converts the frame using its rotation, and suspends until recognition finishes.
 * On success, every block goes through the injected parser, unknown results are dropped, and the
 * rest reach the callback. The frame is closed only when that coroutine completes, after a fixed
 * pause.
 */
package ch.ricardo.tracking

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import shipping.tracking.TrackingInfo
import shipping.tracking.TrackingParser

class TrackingNumberAnalyzer(
   private val onDetectedTextUpdated: (List<TrackingInfo>) -> Unit,
   private val lifecycleCoroutineScope: LifecycleCoroutineScope,
) : ImageAnalysis.Analyzer, KoinComponent {
   /**
    * Resolved from Koin on first use, not when the analyzer is built.
    */
   private val textMapper: TrackingParser by inject()
   /**
    * One recognizer client is created per analyzer and reused for every frame.
    */
   private val textRecognizer: TextRecognizer =
      TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

   override fun analyze(imageProxy: ImageProxy) {
      lifecycleCoroutineScope.launch(Dispatchers.IO) {
         val mediaImage = imageProxy.image
         // A frame with no backing media image produces no callback.
         if (mediaImage == null) {
            imageProxy.close()
            return@launch
         }
         // Passing the frame's rotation lets the recognizer read text that the sensor captured
         // sideways.
         val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

         // Waits until recognition has finished, whether it succeeded or not
         suspendCoroutine { continuation ->
            textRecognizer.process(image)
               .addOnSuccessListener { visionText ->
                  val textBlocks = visionText.textBlocks
                  val parser = textMapper
                  val detected = ArrayList<TrackingInfo>()
                  for (block in textBlocks) {
                     // A block with null text is parsed as an empty string.
                     val trackingInfo = parser.parse(block.text ?: "")
                     // Only blocks the parser recognizes are kept; for example, three blocks of
                     // which one parses give a list of one.
                     if (trackingInfo != TrackingInfo.UnknownTracking) {
                        detected.add(trackingInfo)
                     }
                  }
                  // Called after every successful recognition, even when the list is empty.
                  onDetectedTextUpdated(detected)
               }
               .addOnCompleteListener { continuation.resume(Unit) }
         }

         // Throttles analysis: the frame is only released after this pause
         delay(500L)
      }.invokeOnCompletion { imageProxy.close() }
   }
}
