package rangeslider

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Scale a value of [valueRange] to an offset between 0 and [maxPx].
 */
fun scaleToOffset(valueRange: ClosedFloatingPointRange<Float>, maxPx: Float, value: Float): Float =
    lerp(0f, maxPx, calcFraction(valueRange.start, valueRange.endInclusive, value))

/**
 * Host the range slider track and thumbs within the available constraints.
 *
 * @param valueRange Full range for the slider.
 * @param valueRangeStart Current selected subrange.
 * @param onValueChangeFinished Callback invoked when interaction ends.
 * @param modifier Layout modifier for the slider.
 * @param startInteractionSource Interaction source for the start thumb.
 * @param endInteractionSource Interaction source for the end thumb.
 * @param enabled Whether interaction is allowed.
 * @param onValueChangeState Latest callback for range updates.
 * @param labels Start and end labels.
 * @param contentDescriptions Content descriptions passed to the slider.
 * @param colors Colors for the track and thumbs.
 */
class RangeSliderContent(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val valueRangeStart: ClosedFloatingPointRange<Float>,
    private val onValueChangeFinished: () -> Unit,
    private val modifier: Modifier,
    private val startInteractionSource: MutableInteractionSource,
    private val endInteractionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val onValueChangeState: State<(ClosedFloatingPointRange<Float>) -> Unit>,
    private val labels: ClosedRange<String>,
    private val contentDescriptions: List<String>,
    private val colors: SliderColors
) {
    /**
     * Compose the range slider overlay and input handling.
     *
     * @receiver Layout scope that provides container constraints.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        // Offsets run from 0 to the full container width, measured from the start edge in either
        // direction.
        val maxPx = constraints.maxWidth.toFloat()
        // remember has no keys, so this starting offset is computed once; later changes to maxPx
        // or valueRangeStart do not recompute it here.
        val rawOffsetStart = remember { mutableStateOf(scaleToOffset(valueRange, maxPx, valueRangeStart.start)) }
        val rawOffsetEnd = remember { mutableStateOf(scaleToOffset(valueRange, maxPx, valueRangeStart.endInclusive)) }
        // Keyed on valueRange and maxPx so the scaler uses the current width.
        val rangeDragStart = remember(valueRange, maxPx) { OffsetScaler(valueRange, maxPx) }
        SyncOffsetWithValue(rangeDragStart, valueRange, rawOffsetStart, valueRangeStart.start)
        val rangeDragEnd = remember(valueRange, maxPx) { EndOffsetScaler(valueRange, maxPx) }
        SyncOffsetWithValue(rangeDragEnd, valueRange, rawOffsetEnd, valueRangeStart.endInclusive)
        val onFinished = remember(onValueChangeFinished) { { onValueChangeFinished() } }
        // The gesture coroutine outlives recompositions; reading this State at gesture end calls
        // the latest finish callback without restarting pointerInput.
        val onValueChangeFinishedState = rememberUpdatedState(onFinished)
        val onDrag = remember(maxPx, onValueChangeState, valueRange) {
            RangeDragHandler(rawOffsetStart, rawOffsetEnd, maxPx, onValueChangeState, valueRange)
        }
        val dragModifier = if (enabled) {
            // A change to any key cancels the running gesture block and starts a fresh one.
            modifier.pointerInput(startInteractionSource, endInteractionSource, maxPx, isRtl, valueRange) {
                awaitEachGesture {
                    // requireUnconsumed = false lets a press that a child already consumed still
                    // start a drag.
                    val down = awaitFirstDown(requireUnconsumed = false)
                    // Mirrored in RTL so touchX shares the offsets' start-edge origin: with maxPx
                    // 300, a touch at x 50 becomes 250.
                    val touchX = if (isRtl) maxPx - down.position.x else down.position.x
                    // Drag whichever thumb is closer to the touch point
                    val draggingStart = Ref.ObjectRef<Boolean>()
                    // Chosen once at press and kept for the whole gesture; a tie goes to the start
                    // thumb.
                    draggingStart.element =
                        abs(rawOffsetStart.value - touchX) <= abs(rawOffsetEnd.value - touchX)
                    val interactionSource =
                        if (draggingStart.element) startInteractionSource else endInteractionSource
                    // The same Start instance is passed to Stop so the two are paired.
                    val dragStart = DragInteraction.Start()
                    interactionSource.tryEmit(dragStart)
                    horizontalDrag(down.id, PointerDragCallback(onDrag, draggingStart, isRtl))
                    interactionSource.tryEmit(DragInteraction.Stop(dragStart))
                    // Runs once per gesture, including a tap with no movement.
                    onValueChangeFinishedState.value.invoke()
                }
            }
        } else {
            modifier
        }
        // Fractions follow the caller's valueRangeStart, not the raw offsets. Requires
        // valueRangeStart.endInclusive ≥ valueRange.start and valueRangeStart.start ≤
        // valueRange.endInclusive, else coerceIn throws.
        val startFraction = calcFraction(
            valueRange.start,
            valueRange.endInclusive,
            valueRangeStart.start.coerceIn(valueRange.start, valueRangeStart.endInclusive)
        )
        val endFraction = calcFraction(
            valueRange.start,
            valueRange.endInclusive,
            valueRangeStart.endInclusive.coerceIn(valueRangeStart.start, valueRange.endInclusive)
        )
        val startLabel = labels.start
        val endLabel = labels.endInclusive
        val inputModifier =
            dragModifier
        RangeSliderOverlay(
            enabled,
            startFraction,
            endFraction,
            startLabel,
            endLabel,
            contentDescriptions,
            colors,
            maxPx,
            startInteractionSource,
            endInteractionSource,
            inputModifier
        )
    }
}
