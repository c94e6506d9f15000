package rangeslider

import kotlin.ranges.ClosedFloatingPointRange

/**
 * Convert a range end value to an offset in pixels.
 *
 * @param valueRange Range used to scale values into offsets.
 * @param offsetPx Maximum offset in pixels.
 */
class EndOffsetScaler(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val offsetPx: Float
) : (Float) -> Float {
    /**
     * Same mapping as OffsetScaler; only the captured valueRange and offsetPx decide the result.
     */
    override operator fun invoke(value: Float): Float {
        return scaleToOffset(valueRange, offsetPx, value)
    }
}
