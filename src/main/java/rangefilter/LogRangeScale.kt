/*
 * Maps filter values between min and max to slider fractions in 0..1 and back. toValue undoes
 * toFraction by raising the fraction to the same exponent whose root toFraction takes.
 */
package rangefilter

import kotlin.math.pow
import kotlin.math.truncate

// Wide ranges use a cubic scale, narrow ones a linear scale.
class LogRangeScale(private val min: Double, private val max: Double) : RangeScale {
    private val exponent = when {
        (max - min) > 100.0 -> 3
        else -> 1
    }

    override fun toFraction(value: Double): Float {
        return when {
            value == min -> 0f
            // For example, with min 0, max 1000 and exponent 3, the value 125 gives
            // (125/1000)^(1/3) = 0.5.
            value >= max -> 1f
            else -> ((value - min) / (max - min)).pow(1.0 / exponent).toFloat()
        }
    }

    override fun toValue(fraction: Float): Double? {
        val percent = fraction.pow(exponent).toDouble()
        val diff = min + ((max - min) * percent)
        // Truncates toward zero and returns null when the result lands on min or max. For example,
        // the fraction 0.5 gives 0.125 × 1000 = 125.
        return truncate(diff).takeUnless { it == min || it == max }
    }
}
