/*
 * Captures the arguments of one DetectedObjectsFrame call so a Composer can run that call again
 * with the same bounds, size, start point and stroke width; invoke ignores its Int argument.
 */
package detection2

import android.graphics.Rect
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit
import kotlin.jvm.functions.Function2

internal class DetectedObjectsFrameContent(
    
    private val bounds: Rect,
    private val widthPx: Int,
    heightPx: Int,
    
    private val startX: Int,
    
    private val startY: Int,
    
    private val strokeWidth: Float,
    private val `$changed`: Int
) : Function2<Composer, Int, Unit> {
    private val heightPx: Int = heightPx

    override fun invoke(composer: Composer, snapshot: Int) {
        // The saved flags get bit 1 set through updateChangedFlags before the repeated call.
        DetectedObjectsFrame(
            bounds,
            widthPx,
            heightPx,
            startX,
            startY,
            strokeWidth,
            composer,
            updateChangedFlags(`$changed` or 1)
        )
    }

}
