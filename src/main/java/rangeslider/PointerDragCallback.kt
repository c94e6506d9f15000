package rangeslider

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import kotlin.jvm.internal.Ref

/**
 * Map pointer changes to range slider delta updates.
 *
 * @param onValueChange Callback invoked with start or end flag and delta.
 * @param draggingStart Holds whether the start thumb is being dragged.
 * @param isRtl True when layout direction is right-to-left.
 */
class PointerDragCallback(
    private val onValueChange: (Boolean, Float) -> Unit,
    private val draggingStart: Ref.ObjectRef<Boolean>,
    private val isRtl: Boolean
) : (PointerInputChange) -> Unit {
    override operator fun invoke(event: PointerInputChange) {
        val delta = event.positionChange().x
        // Read on every event, but it is set only at press, so one drag moves one thumb.
        val isDraggingStart = draggingStart.element
        // Negated in RTL so a positive delta moves away from the start edge: a 12 px leftward move
        // becomes +12.
        val signedDelta = if (isRtl) -delta else delta
        onValueChange.invoke(isDraggingStart, signedDelta)
    }
}
