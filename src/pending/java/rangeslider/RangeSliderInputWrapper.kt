package rangeslider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Render the thumb for a single side of the range slider.
 *
 * @param modifier Layout modifier for the thumb.
 * @param trackWidth Width of the track in dp.
 * @param interactionSource Interaction source for thumb press states.
 * @param colors Colors for the track and thumbs.
 * @param enabled Whether interaction is allowed.
 * @param thumbSize Thumb size in dp.
 */
class RangeSliderInputWrapper(
    private val modifier: Modifier,
    private val trackWidth: Float,
    private val interactionSource: MutableInteractionSource,
    private val colors: SliderColors,
    private val enabled: Boolean,
    private val thumbSize: Float
) {
    @Composable
    operator fun invoke() {
        // Forwards each stored argument unchanged to SliderThumb. No thumb position is passed
        // here, only trackWidth and thumbSize, both in dp.
        SliderThumb(
            colors = colors,
            enabled = enabled,
            trackWidth = trackWidth,
            modifier = modifier,
            thumbSize = thumbSize,
            interactionSource = interactionSource
        )
    }
}
