/*
 * Holds every argument of one ScreenScaffold call so Compose can re-run it when the recompose
 * scope restarts; invoke replays the call with the runtime's composer.
 */
package detection2

import androidx.compose.material.BottomSheetScaffoldState
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

// Restart lambda that recomposes ScreenScaffold with the captured arguments.
class ScaffoldContentLambda(
    private val contentState: DetectionContentState,
    private val scaffoldState: BottomSheetScaffoldState,
    private val imageCapture: ImageCapture,
    private val camera: MutableState<Camera?>,
    private val detectedObject: MutableState<DetectedObjectInfo?>,
    private val offset: Float,
    private val transition: Transition<Boolean>,
    private val threshold: Float,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Arguments are positional and must stay in ScreenScaffold's parameter order. The flags
        // come from the captured changedFlags with the lowest bit set through updateChangedFlags,
        // not from the changed argument.
        ScreenScaffold(
            contentState,
            scaffoldState,
            imageCapture,
            camera,
            detectedObject,
            offset,
            transition,
            threshold,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
