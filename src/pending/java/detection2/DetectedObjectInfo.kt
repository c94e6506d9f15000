package detection2

import android.graphics.Bitmap
import android.graphics.Rect
import app.banner.SwitchSupplier0

internal class DetectedObjectInfo(val detectedObject: Rect, val bitmap: Bitmap) {

    /**
     * Computed on first access and cached. Plain lazy uses synchronized initialization.
     */
    val lazyPoint = lazy(SwitchSupplier0(this, 1))
}
