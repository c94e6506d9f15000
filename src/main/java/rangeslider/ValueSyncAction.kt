/*
 * Callable that recomputes scaleToOffset(offset) and writes it into valueState only when it
 * differs from the current value by more than a thousandth of valueRange's span.
 */
package rangeslider

import androidx.compose.runtime.MutableState
import kotlin.math.abs

class ValueSyncAction(
    val valueRange: ClosedFloatingPointRange<Float>,
    val scaleToOffset: (Float) -> Float,
    val offset: Float,
    val valueState: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        val range = this.valueRange
        // Example: a 0..500 range gives 0.5, so a move from 100 to 100.4 leaves valueState
        // untouched.
        val adjust = (range.endInclusive - range.start) / 1000
        val newValue = this.scaleToOffset(this.offset)
        if (abs(newValue - this.valueState.value) > adjust) {
            this.valueState.value = newValue
        }
    }
}
