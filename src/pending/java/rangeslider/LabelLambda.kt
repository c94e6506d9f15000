/*
 * Holds every argument of SliderMarkerLabel and calls it with them when invoked as a (Composer,
 * Int) -> Unit. It ignores the changed argument and passes changedFlags, with the lowest bit set,
 * through updateChangedFlags.
 */
package rangeslider

import androidx.compose.material.SliderColors
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class LabelLambda(
    val modifier: Modifier,
    val fraction: Float,
    val interactionSource: InteractionSource,
    val colors: SliderColors,
    val enabled: Boolean,
    val labelValue: String,
    val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        SliderMarkerLabel(
            this.modifier,
            this.fraction,
            this.interactionSource,
            this.colors,
            this.enabled,
            this.labelValue,
            composer,
            updateChangedFlags(this.changedFlags or 1),
        )
    }
}
