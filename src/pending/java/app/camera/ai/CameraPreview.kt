/*
 * Embeds a CameraX preview in Compose and binds preview, image analysis and the caller's capture
 * use case to the back camera for a lifecycle owner. Binding runs on the main executor once the
 * provider future completes, and the bound camera is published into the caller's state. Analysis
 * frames go to the detector on a dedicated single-thread executor. Leaving the composition unbinds
 * every use case and shuts that executor down.
 */
package app.camera.ai

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import detection.ObjectDetectorAnalyzer
import app.theme.AppTheme
import java.util.concurrent.Executors

@Composable
fun CameraPreview(
    context: Context,
    analyzer: ObjectDetectorAnalyzer,
    lifecycleOwner: LifecycleOwner,
    imageCapture: ImageCapture,
    camera: MutableState<Camera?>,
    aspectX: Float,
    aspectY: Float
) {
    val cameraProviderFuture = remember {
        ProcessCameraProvider.getInstance(context)
    }
    val previewUseCase = remember { mutableStateOf<Preview?>(null) }

    val mainExecutor = ContextCompat.getMainExecutor(context)
    // get() blocks the calling thread until the provider is ready, and it runs on every
    // recomposition, unlike the remembered future.
    val cameraProvider = cameraProviderFuture.get()
    val executor = remember { Executors.newSingleThreadExecutor() }
    val previewView = remember { PreviewView(context) }

    // Releases the bound use cases when the preview leaves the composition
    DisposableEffect(null) {
        onDispose {
            cameraProvider.unbindAll()
            executor.shutdown()
        }
    }

    AndroidView(
        factory = {
            cameraProviderFuture.addListener({
                val preview = Preview.Builder()
                    .build()
                    .also { it.setSurfaceProvider(previewView.surfaceProvider) }
                previewUseCase.value = preview

                val imageAnalysis = ImageAnalysis.Builder()
                    .build()
                    .also { it.setAnalyzer(executor, analyzer) }

                // Clears every use case bound earlier on the process-wide provider before binding
                // the three here.
                cameraProvider.unbindAll()
                camera.value = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageAnalysis,
                    imageCapture
                )
            }, mainExecutor)
            previewView
        },
        modifier = Modifier
            .size(aspectX.dp, aspectY.dp)
            .clip(RoundedCornerShape(AppTheme.dimensions.sizes.cornerRadius))
    )
}
