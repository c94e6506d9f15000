/*
 * Shows a camera preview with a scan frame drawn over it and reports the first tracking result the
 * analyzer finds. TrackingCamera keeps one camera controller and stacks the preview and the
 * overlay in a full-size Box. TrackingContent's view factory creates the analyzer, attaches it to
 * the controller on the main executor and binds the controller to the lifecycle owner. It then
 * returns a PreviewView driven by that same controller.
 */
package ch.ricardo.tracking

import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callbacks.drawScanFrame
import app.theme.Dimensions
import app.theme.currentContentColor
import shipping.tracking.TrackingInfo

@Composable
fun TrackingCamera(
   onTrackingInformationFound: (TrackingInfo) -> Unit,
) {
   val context = LocalContext.current
   val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
   // remember keeps the same controller across recompositions, so the bindings made in the view
   // factory stay attached to it.
   val cameraController = remember { LifecycleCameraController(context) }

   Box(modifier = Modifier.fillMaxSize()) {
      TrackingContent(
         currentContentColor(),
         cameraController,
         lifecycleOwner,
         onTrackingInformationFound,
      )
      // Placed after the content, so the scan frame draws on top of the preview.
      Placeholder()
   }
}

@Composable
fun TrackingContent(
   dimensions: Dimensions,
   cameraController: LifecycleCameraController,
   lifecycleOwner: LifecycleOwner,
   onTrackingInformationFound: (TrackingInfo) -> Unit,
) {
   // The preview is inset by the medium padding, while the overlay is not.
   val modifier = Modifier.fillMaxSize().padding(dimensions.paddings.medium)
   // The factory runs only when the view is created, so the analyzer keeps the callback it
   // captured then and passes on only the first entry of each non-empty list.
   AndroidView(
      factory = { context ->
         // Binds the camera to the lifecycle and feeds its frames to the text analyzer
         val trackingNumberAnalyzer = TrackingNumberAnalyzer(
            { trackingInfos -> trackingInfos.firstOrNull()?.let(onTrackingInformationFound) },
            lifecycleOwner.lifecycleScope,
         )
         cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(context),
            trackingNumberAnalyzer,
         )
         cameraController.bindToLifecycle(lifecycleOwner)
         PreviewView(context).apply { controller = cameraController }
      },
      modifier = modifier,
   )
}

@Composable
fun Placeholder() {
   // Fills the whole Box, ignoring the preview's padding.
   Canvas(modifier = Modifier.fillMaxSize()) {
      drawScanFrame()
   }
}
