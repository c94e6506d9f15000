package rangeslider

import kotlin.ranges.ClosedFloatingPointRange

/**
 * Convert a range start value to an offset in pixels.
 *
 * @param valueRange Range used to scale values into offsets.
 * @param offsetPx Maximum offset in pixels.
 */
class OffsetScaler(
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val offsetPx: Float
) : (Float) -> Float {
    /**
     * Fixed to the valueRange and offsetPx given at construction; a new width or range needs a new
     * instance.
     */
    override operator fun invoke(value: Float): Float {
        return scaleToOffset(valueRange, offsetPx, value)
    }
}
