package rangeslider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Render the range slider track.
 *
 * @param modifier Layout modifier for the track container.
 * @param colors Colors for the track and thumbs.
 * @param enabled Whether interaction is allowed.
 * @param startValue Start fraction of the active range.
 * @param endValue End fraction of the active range.
 * @param trackHeight Track height in dp.
 * @param thumbRadius Thumb radius in dp.
 */
class RangeSliderWrapper(
    private val modifier: Modifier,
    private val colors: SliderColors,
    private val enabled: Boolean,
    private val startValue: Float,
    private val endValue: Float,
    private val trackHeight: Float,
    private val thumbRadius: Float
) {
    @Composable
    operator fun invoke() {
        // Forwards each stored argument unchanged to SliderTrack; startValue and endValue are
        // fractions, not range values, and trackHeight and thumbRadius are in dp.
        SliderTrack(
            colors = colors,
            enabled = enabled,
            modifier = modifier,
            startValue = startValue,
            endValue = endValue,
            trackHeight = trackHeight,
            thumbRadius = thumbRadius
        )
    }
}
