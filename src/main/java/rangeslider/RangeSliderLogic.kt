/*
 * Turns a press on one of two slider thumbs into a drag delta measured from that thumb's current
 * raw offset. It then reports the press on that thumb's own interaction source.
 */
package rangeslider

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RangeSliderLogic(
    val startInteractionSource: MutableInteractionSource,
    val endInteractionSource: MutableInteractionSource,
    val rawOffsetStart: State<Float>,
    val rawOffsetEnd: State<Float>,
    val onDrag: (Boolean, Float) -> Unit
) {

    fun captureThumb(isStart: Boolean, x: Float, interaction: Interaction, scope: CoroutineScope) {

        val currentOffset = if (isStart) {
            rawOffsetStart
        } else {
            rawOffsetEnd
        }

        // A press at x=120 on a start thumb whose offset is 100 reports a delta of 20. This runs
        // synchronously, before the suspending emit is launched in scope.
        onDrag(isStart, x - currentOffset.value)

        scope.launch {
            (if (isStart) startInteractionSource else endInteractionSource).emit(interaction)
        }
    }

}
