/*
 * Captures every argument of one CameraPager call so Compose can re-run that call when its
 * recompose scope restarts. The runtime invokes it with a Composer, and invoke replays the call
 * with the same captured values and that composer. Arguments are passed by name, so their order
 * here need not follow CameraPager's parameter list.
 */
package detection2

import androidx.camera.core.Camera
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

// Restart lambda that recomposes CameraPager with the captured arguments.
class DetectionContentLambda(
    private val contentState: DetectionContentState,
    private val camera: MutableState<Camera?>,
    private val onCameraButtonClick: () -> Unit,
    private val onGalleryButtonClick: () -> Unit,
    private val onTabChanged: (Int) -> Unit,
    private val cameraEnabled: Boolean,
    private val onSellClicked: () -> Unit,
    private val sellEnabled: Boolean,
    private val permissionOverlay: @Composable () -> Unit,
    private val pagerState: PagerState,
    private val content: @Composable (Float) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The changed value passed in by the runtime is not read; the flags come from the changedFlags
     * captured when this object was built.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Adding 1 sets the force bit, so the restarted CameraPager composes instead of skipping.
        // The default flags pass unchanged.
        CameraPager(
            contentState = contentState,
            camera = camera,
            onCameraButtonClick = onCameraButtonClick,
            onGalleryButtonClick = onGalleryButtonClick,
            onTabChanged = onTabChanged,
            cameraEnabled = cameraEnabled,
            onSellClicked = onSellClicked,
            sellEnabled = sellEnabled,
            permissionOverlay = permissionOverlay,
            pagerState = pagerState,
            content = content,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            default = defaultFlags,
        )
    }
}
