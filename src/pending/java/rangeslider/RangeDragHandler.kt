package rangeslider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Update raw offsets and dispatch range change callbacks.
 *
 * @param rawOffsetStart Mutable raw start offset in pixels.
 * @param rawOffsetEnd Mutable raw end offset in pixels.
 * @param maxPx Maximum track width in pixels.
 * @param onValueChangeState Latest callback state for range updates.
 * @param valueRange Range used to convert offsets back into values.
 */
class RangeDragHandler(
    private val rawOffsetStart: MutableState<Float>,
    private val rawOffsetEnd: MutableState<Float>,
    private val maxPx: Float,
    private val onValueChangeState: State<(ClosedFloatingPointRange<Float>) -> Unit>,
    private val valueRange: ClosedFloatingPointRange<Float>
) : (Boolean, Float) -> Unit {
    override operator fun invoke(isStart: Boolean, delta: Float) {
        if (isStart) {
            // Start stays within 0..end and end within start..maxPx, so the thumbs may meet but
            // never cross: with start 120 and end 150, delta +50 leaves start at 150.
            rawOffsetStart.value = (rawOffsetStart.value + delta).coerceIn(0f, rawOffsetEnd.value)
        } else {
            // coerceIn throws if rawOffsetStart is greater than maxPx.
            rawOffsetEnd.value =
                (rawOffsetEnd.value + delta).coerceIn(rawOffsetStart.value, maxPx)
        }
        // Fires after every delta, even when clamping left both offsets unchanged, with both pixel
        // offsets mapped back into valueRange.
        onValueChangeState.value(
            lerp(
                valueRange.start,
                valueRange.endInclusive,
                calcFraction(0f, maxPx, rawOffsetStart.value)
            )..lerp(
                valueRange.start,
                valueRange.endInclusive,
                calcFraction(0f, maxPx, rawOffsetEnd.value)
            )
        )
    }
}
