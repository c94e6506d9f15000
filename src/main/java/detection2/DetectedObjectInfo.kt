/*
 * Pairs a bitmap with a detected region, and lazyPoint crops that region once, on first access.
 */
package detection2

import android.graphics.Bitmap
import android.graphics.Rect

class DetectedObjectInfo(val detectedObject: Rect, val bitmap: Bitmap) {

    val lazyPoint = lazy { Bitmap.createBitmap(bitmap, detectedObject.left, detectedObject.top, detectedObject.width(), detectedObject.height()) }
}
