/*
 * Converts between filter values and slider fractions; toValue may return null.
 */
package rangefilter

interface RangeScale {
    fun toFraction(value: Double): Float
    fun toValue(fraction: Float): Double?
}
