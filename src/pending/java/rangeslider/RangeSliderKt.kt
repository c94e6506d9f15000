/*
 * Draws a two-thumb range slider and turns a horizontal drag on it into a single reported value.
 * RangeSliderContent maps the marker range to two fractions of the value range, and RangeSlider
 * turns those into dp offsets that place the track highlight, both thumbs and their value bubbles
 * above a row of labels. Each thumb and its bubble read the same interaction source but collect it
 * into separate lists, so a press or drag reported to that source raises the thumb and shows the
 * bubble. The pointer handler waits for touch slop, maps the pointer position over the full width
 * to a value, reports it and then signals that the change is finished.
 */
package rangeslider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitHorizontalTouchSlopOrCancellation
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppShapes
import app.theme.AppTheme2
import app.theme.AppTheme

@Composable
fun RangeSliderOverlay(onValueChange: (Float) -> Unit, range: ClosedFloatingPointRange<Float>, state: State<Float>, fraction: Float) {
    // The action is rebuilt whenever any of the four inputs changes, so the side effect always
    // holds the current callback, range, fraction and state.
    val syncAction = remember(onValueChange, range, fraction, state) { ValueSyncAction(range, onValueChange, fraction, state) }
    // SideEffect invokes the action after every successful composition of this function.
    SideEffect(syncAction)
}

@Composable
fun RangeSlider(
    enabled: Boolean,
    startFraction: Float,
    endFraction: Float,
    markerStart: String,
    markerEnd: String,
    indicators: List<String>,
    colors: SliderColors,
    widthPx: Float,
    startInteractionSource: MutableInteractionSource,
    endInteractionSource: MutableInteractionSource,
    modifier: Modifier,
) {
    Box(
        modifier
            .widthIn(min = AppTheme.dimensions.sizes.sliderMinWidth)
            .heightIn(max = AppTheme.dimensions.sizes.sliderMaxHeight)
    ) {
        val thumbRadius = AppTheme.dimensions.sizes.thumbRadius
        val density = LocalDensity.current
        val trackStrokePx = with(density) { AppTheme.dimensions.sizes.trackStrokeWidth.toPx() }
        val thumbRadiusPx = with(density) { thumbRadius.toPx() }
        // widthPx is the measured pixel width, converted back to dp so that offsets can be applied
        // with padding and offset modifiers.
        val sliderWidth = with(density) { widthPx.toDp() }
        val thumbSize = thumbRadius * 2
        // Thumbs can only travel over the width minus one thumb, so each thumb stays fully inside
        // the slider. For example, 300dp wide with a 10dp radius gives a 280dp track, and a start
        // fraction of 0.25 puts that thumb's left edge at 70dp and its centre at 80dp.
        val trackWidth = sliderWidth - thumbSize
        val startOffset = trackWidth * startFraction
        val endOffset = trackWidth * endFraction
        // The track is insetted by the thumb radius in pixels, so its active segment starts at the
        // same 80 units as the thumb centre in the example above, as long as the canvas spans
        // widthPx.
        SliderTrack(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = AppTheme.dimensions.spacings.sliderBottom)
                .fillMaxSize(),
            colors,
            enabled,
            startFraction,
            endFraction,
            thumbRadiusPx,
            trackStrokePx,
        )
        // Children of the Box draw in order, so thumbs are drawn over the track, and bubbles are
        // drawn over the thumbs.
        SliderThumb(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = AppTheme.dimensions.spacings.sliderBottom),
            startOffset,
            startInteractionSource,
            colors,
            enabled,
            thumbSize,
        )
        SliderThumb(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = AppTheme.dimensions.spacings.sliderBottom),
            endOffset,
            endInteractionSource,
            colors,
            enabled,
            thumbSize,
        )
        // Each bubble uses the same offset and interaction source as its thumb, so it appears
        // above the matching thumb.
        SliderMarkerLabel(Modifier.align(Alignment.BottomStart), startOffset, startInteractionSource, colors, enabled, markerStart)
        SliderMarkerLabel(Modifier.align(Alignment.BottomStart), endOffset, endInteractionSource, colors, enabled, markerEnd)
        MarkerLabels(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = AppTheme.dimensions.spacings.labelGap)
                .width(sliderWidth),
            indicators,
        )
    }
}

@Composable
fun RangeSliderContent(
    values: ClosedFloatingPointRange<Float>,
    markerValues: ClosedRange<Float>,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    labels: List<String>,
    onValueChangeFinished: () -> Unit,
    colors: SliderColors = SliderDefaults.colors(
        thumbColor = MaterialTheme.colors.primary,
        activeTickColor = MaterialTheme.colors.primary,
        inactiveTickColor = AppTheme2.inactiveTickColor(MaterialTheme.colors),
    ),
) {
    // Fractions are clamped to this range, so markers outside the value range pin to either end of
    // the track.
    val range = 0f..1f
    val startInteractionSource = remember { MutableInteractionSource() }
    val endInteractionSource = remember { MutableInteractionSource() }
    // pointerInput below is keyed only on enabled and widthPx, so its coroutine is not restarted
    // when the values or callbacks change. Reading them through these states gives the gesture
    // their latest versions.
    val onValueChangeState = rememberUpdatedState(onValueChange)
    val valuesState = rememberUpdatedState(values)
    val onValueChangeFinishedState = rememberUpdatedState(onValueChangeFinished)
    BoxWithConstraints {
        // Pixel width of the incoming constraints, used both for layout and for mapping pointer x
        // to a fraction.
        val widthPx = constraints.maxWidth.toFloat()
        // For example, values 0..100 with markers 20..80 give fractions 0.2 and 0.8. The bubbles
        // show Float.toString of the markers, such as "20.0".
        val startFraction = fractionOf(values.start, values.endInclusive, markerValues.start).coerceIn(range)
        val endFraction = fractionOf(values.start, values.endInclusive, markerValues.endInclusive).coerceIn(range)
        RangeSlider(
            enabled = enabled,
            startFraction = startFraction,
            endFraction = endFraction,
            markerStart = markerValues.start.toString(),
            markerEnd = markerValues.endInclusive.toString(),
            indicators = labels,
            colors = colors,
            widthPx = widthPx,
            startInteractionSource = startInteractionSource,
            endInteractionSource = endInteractionSource,
            modifier = modifier.pointerInput(enabled, widthPx) {
                // Returning early installs no gesture handling while the slider is disabled. The
                // enabled key restarts this block when that changes.
                if (!enabled) return@pointerInput
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // A gesture that ends or is consumed before passing horizontal touch slop
                    // yields null and reports nothing.
                    val slop = awaitValueOrNull(down.id) ?: return@awaitEachGesture
                    // Adds the distance moved past the slop to the crossing position. For example,
                    // widthPx 300 and x 150 with overSlop 0 give 0.5, which maps to 50 for values
                    // 0..100.
                    val fraction = fractionOf(0f, widthPx, slop.first.position.x + slop.second)
                    val currentValues = valuesState.value
                    // A single value is reported per gesture, with no indication of which thumb it
                    // belongs to. Movement after the slop is crossed is not read.
                    onValueChangeState.value(currentValues.start + (currentValues.endInclusive - currentValues.start) * fraction)
                    onValueChangeFinishedState.value()
                }
            },
        )
    }
}

// Bubble above a thumb that shows its value while the thumb is pressed or dragged.
@Composable
fun SliderMarkerLabel(
    modifier: Modifier,
    offset: Dp,
    interactionSource: MutableInteractionSource,
    colors: SliderColors,
    enabled: Boolean,
    text: String,
) {
    // fillMaxHeight makes the Box span the slider's height, so the bubble sits at its top while
    // the thumbs sit at the bottom.
    Box(modifier.fillMaxHeight().offset(x = offset - AppTheme.dimensions.sizes.markerOffset)) {
        // The list is remembered without keys, so it survives recomposition. It is only filled by
        // the collector started below.
        val collected = remember { mutableStateListOf<Interaction>() }
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect(SliderMarkerCollector(collected))
        }
        // The bubble exists only while some press or drag on this source is still open.
        if (collected.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .height(AppTheme.dimensions.sizes.markerHeight)
                    .defaultMinSize(minWidth = AppTheme.dimensions.sizes.markerMinWidth)
                    .background(colors.thumbColor(enabled).value, AppShapes.markerShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = text,
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.markerTextBottom),
                    color = Color.White,
                    style = MaterialTheme.typography.overline,
                )
            }
        }
    }
}

@Composable
fun SliderThumb(
    modifier: Modifier,
    offset: Dp,
    interactionSource: MutableInteractionSource,
    colors: SliderColors,
    enabled: Boolean,
    thumbSize: Dp,
) {
    // Start padding shifts the thumb right by its offset from the slider's left edge.
    Box(modifier.padding(start = offset)) {
        // This list is separate from the bubble's list, although both follow the same source.
        val collected = remember { mutableStateListOf<Interaction>() }
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect(SliderThumbCollector(collected))
        }
        // Raised while the thumb is pressed or dragged.
        val elevation = if (collected.isNotEmpty()) {
            AppTheme.dimensions.sizes.thumbPressedElevation
        } else {
            AppTheme.dimensions.sizes.thumbElevation
        }
        // The ripple is unbounded and takes its press state from the same interaction source. The
        // shadow is dropped entirely when the slider is disabled.
        Spacer(
            Modifier
                .size(thumbSize, thumbSize)
                .indication(
                    interactionSource,
                    rememberRipple(bounded = false, radius = AppTheme.dimensions.sizes.thumbRippleRadius),
                )
                .shadow(if (enabled) elevation else 0.dp, CircleShape, clip = false)
                .background(colors.thumbColor(enabled).value, CircleShape)
        )
    }
}

@Composable
fun SliderTrack(
    modifier: Modifier,
    colors: SliderColors,
    enabled: Boolean,
    startFraction: Float,
    endFraction: Float,
    thumbRadiusPx: Float,
    trackStrokePx: Float,
) {
    // Both colours are State objects read inside the draw block, so a colour change redraws the
    // canvas without recomposing it.
    val inactiveTrackColor = colors.trackColor(enabled, false)
    val activeTrackColor = colors.trackColor(enabled, true)
    Canvas(modifier) {
        // Track ends are inset by the thumb radius, so a fraction of 0 or 1 lands on a thumb
        // centre.
        val trackStart = Offset(thumbRadiusPx, center.y)
        val trackEnd = Offset(size.width - thumbRadiusPx, center.y)
        drawLine(inactiveTrackColor.value, trackStart, trackEnd, trackStrokePx, StrokeCap.Round)
        // For example, a 300px canvas with a 10px radius runs from 10 to 290, and fractions 0.25
        // and 0.75 draw the active segment from 80 to 220.
        val activeStart = Offset(trackStart.x + (trackEnd.x - trackStart.x) * startFraction, center.y)
        val activeEnd = Offset(trackStart.x + (trackEnd.x - trackStart.x) * endFraction, center.y)
        drawLine(activeTrackColor.value, activeStart, activeEnd, trackStrokePx, StrokeCap.Round)
    }
}

@Composable
fun MarkerLabels(modifier: Modifier, labels: List<String>) {
    // SpaceBetween puts the first label at the left edge, the last at the right edge and spreads
    // the rest evenly. A single label sits at the start, and an empty list shows nothing.
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        for (label in labels) {
            Text(
                label,
                Modifier.padding(start = AppTheme.dimensions.spacings.labelGap),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.overline,
            )
        }
    }
}

/**
 * Returns where value lies between start and end as a fraction clamped to 0..1. A zero-length
 * range returns 0 instead of dividing by zero. For example, start 0, end 300 and value 450 gives
 * 1.5, clamped to 1.
 */
fun fractionOf(start: Float, end: Float, value: Float): Float {
    val range = end - start
    return ((if (range == 0f) 0f else (value - start) / range).coerceIn(0f, 1f))
}

/**
 * Waits until the pointer moves horizontally past the touch slop. It returns the crossing change
 * with the signed distance beyond the slop, or null if the pointer lifts or is consumed first.
 */
suspend fun AwaitPointerEventScope.awaitValueOrNull(pointerId: PointerId): Pair<PointerInputChange, Float>? {
    var initialDelta = 0f
    val change = awaitHorizontalTouchSlopOrCancellation(pointerId) { dragChange, overSlop ->
        dragChange.consume()
        initialDelta = overSlop
    }
    return if (change != null) Pair(change, initialDelta) else null
}
