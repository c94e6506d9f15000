/*
 * Holds every argument of RangeSliderOverlay, including both handles' fractions, marker strings
 * and interaction sources, and calls it with them when invoked as a (Composer, Int) -> Unit.
 */
package rangeslider

import androidx.compose.material.SliderColors
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SliderLambda(
    val enabled: Boolean,
    val startFraction: Float,
    val endFraction: Float,
    val markerStart: String,
    val markerEnd: String,
    val indicators: List<String>,
    val colors: SliderColors,
    val trackHeight: Float,
    val startInteractionSource: InteractionSource,
    val endInteractionSource: InteractionSource,
    val modifier: Modifier,
    val changedFlags: Int,
    val changedFlagsNext: Int,
) : (Composer, Int) -> Unit {
    /**
     * RangeSliderOverlay takes two flag words: the first gets its lowest bit set before
     * updateChangedFlags, and the second goes through as stored. The changed argument of invoke is
     * not used.
     */
    override fun invoke(composer: Composer, changed: Int) {
        RangeSliderOverlay(
            this.enabled,
            this.startFraction,
            this.endFraction,
            this.markerStart,
            this.markerEnd,
            this.indicators,
            this.colors,
            this.trackHeight,
            this.startInteractionSource,
            this.endInteractionSource,
            this.modifier,
            composer,
            updateChangedFlags(this.changedFlags or 1),
            updateChangedFlags(this.changedFlagsNext),
        )
    }
}
