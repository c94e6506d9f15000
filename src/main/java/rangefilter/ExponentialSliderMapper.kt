/*
 * Converts between a slider fraction and a value on the curve scale·e^(rate·fraction)+offset, with
 * 0 and 100000 treated as the open ends.
 */
package rangefilter

import kotlin.math.E
import kotlin.math.exp
import kotlin.math.ln

/**
 * Mapping from slider to values following an exponential function.
 */
class ExponentialSliderMapper : RangeScale {
    /**
     * This is the inverse of toValue. For example, with offset 0, scale 1 and rate ln(100000), the
     * value 1000 gives ln(1000)/ln(100000) = 0.6.
     */
    override fun toFraction(value: Double): Float =
        if (value == 0.0) 0f else if (value >= 100000) 1f else (ln((value - offset) / scale) / ln(E) / rate).toFloat()

    override fun toValue(fraction: Float): Double? {
        val exponentialValue = kotlin.math.round(scale * exp(rate * fraction) + offset)
        // If the rounded result is exactly 0 or 100000, the method returns null instead of a
        // number.
        return if (exponentialValue == 0.0 || exponentialValue == 100000.0) null else exponentialValue
    }

    var offset = 0.0
    var scale = 0.0
    var rate = 0.0
}
