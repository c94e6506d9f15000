/*
 * Holds the same scaleToOffset, valueRange, valueState and offset that ValueSyncAction works on.
 * When invoked, it passes them to RangeSliderOffset with the lowest bit of changedFlags set,
 * ignoring the changed argument.
 */
package rangeslider

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

class SliderOffsetLambda(
    val scaleToOffset: (Float) -> Float,
    val valueRange: ClosedFloatingPointRange<Float>,
    val valueState: MutableState<Float>,
    val offset: Float,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        RangeSliderOffset(
            this.scaleToOffset,
            this.valueRange,
            this.valueState,
            this.offset,
            composer,
            updateChangedFlags(this.changedFlags or 1),
        )
    }
}
