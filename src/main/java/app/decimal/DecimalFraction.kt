/*
 * Represents a fixed-point number as an Int scaled by 10^digits; comparison and equality first
 * rescale both sides to the larger digit count.
 */
package app.decimal

import kotlin.math.abs
import kotlin.math.max

class DecimalFraction(val value: Int, val digits: Int) : Comparable<DecimalFraction> {
    init {
        require(digits >= 0) { "Digits must be non-negative, but was $digits" }
    }

    /**
     * Scales by a power of ten from NanosMath, so the digit difference may be at most 9. Scaling
     * down truncates, e.g. 12345 at 3 digits rescaled to 1 digit gives 123.
     */
    fun rescale(targetDigits: Int): Int {
        var res = value
        if (targetDigits != digits) {
            val powersOfTen = NanosMath.powersOfTen
            res = if (targetDigits > digits) {
                res * powersOfTen[targetDigits - digits]
            } else {
                res / powersOfTen[digits - targetDigits]
            }
        }
        return res
    }

    override fun compareTo(other: DecimalFraction): Int {
        val maxDigits = max(digits, other.digits)
        return rescale(maxDigits).compareTo(other.rescale(maxDigits))
    }

    override fun equals(other: Any?): Boolean {
        if (other is DecimalFraction) {
            val maxDigits = max(digits, other.digits)
            return rescale(maxDigits).compareTo(other.rescale(maxDigits)) == 0
        }
        return false
    }

    /**
     * Always throws, so instances cannot be hash keys even though equals is defined.
     */
    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    /**
     * E.g. value -1205 with 3 digits: i is 1 and fract is "1205", which loses its leading 1,
     * giving -1.205.
     */
    override fun toString(): String {
        val base = NanosMath.powersOfTen[digits]
        val sign = if (value < 0) "-" else ""
        val magnitude = abs(value.toLong())
        val i = magnitude / base
        // adding the base keeps leading zeros of the fraction behind a leading "1"
        val fract = (magnitude % base + base).toString()
        return "$sign$i." + fract.removePrefix("1")
    }
}
