/*
 * Holds one bound's value, which is null when unset, plus the fallback used in its place.
 */
package rangefilter

data class RangeBound(val valueType: RangeValueType, val value: Double?, val defaultValue: Double) {
    override fun toString(): String =
        "TextFieldState(valueType=$valueType, value=$value, defaultValue=$defaultValue)"
}
