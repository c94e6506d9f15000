/*
 * Holds the detection screen's UI state as an immutable value that callers change by copy. By
 * default the camera button is disabled, the screen is Camera(false) and the tabs are Buy, then
 * Sell.
 */
package detection2

import android.graphics.Bitmap
import app.base.compose.Consumable

internal data class DetectionContentState(
    val libraryPreview: Bitmap? = null,
    val cameraButtonState: CameraButtonState = CameraButtonState(
        isEnabled = false,
        isLoading = false
    ),
    val screenState: DetectionState = DetectionState.Camera(false),
    val tooltips: List<TooltipState> = TooltipData.tooltips,
    val tabState: List<TabState> = listOf(TabState.Buy, TabState.Sell),
    val event: Consumable<DetectionEvent>? = null,
)
