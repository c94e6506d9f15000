/*
 * Stores the first object of each detection result in Compose state and mirrors its bitmap's width
 * and height into two int states.
 */
package detection2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Keeps the first detected object and records the size of its bitmap.
class DetectedObjectsListener(
    private val detectedObject: MutableState<DetectedObjectInfo?>,
    private val imageWidth: MutableIntState,
    private val imageHeight: MutableIntState,
) : Function1<List<DetectedObjectInfo>, Any> {
    override fun invoke(objects: List<DetectedObjectInfo>) {
        // An empty list clears the object to null, and the size states then keep their previous
        // values.
        detectedObject.value = objects.firstOrNull()
        detectedObject.value?.let { obj ->
            imageWidth.intValue = obj.bitmap.width
            imageHeight.intValue = obj.bitmap.height
        }
    }
}
