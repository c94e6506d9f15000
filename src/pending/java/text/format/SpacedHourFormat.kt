/*
 * Binds hour padding to a numeric property with 4 in place of the padded formats' 2: ZERO passes 4
 * then null, SPACE 1 then 4, and any other padding 1 then null.
 */
package text.format

import property.binding.NumericProperty

class SpacedHourFormat(val padding: Padding) : NumericProperty<TimeField>(
    TimeProperties.numericHour,
    if (padding == Padding.ZERO) 4 else 1,
    if (padding == Padding.SPACE) 4 else null
) {

    val useSpacing: Boolean = false

    override fun equals(other: Any?): Boolean {
        return  other is SpacedHourFormat && padding == other.padding && useSpacing == other.useSpacing
    }

    override fun hashCode(): Int {
        var result = padding.hashCode()
        // Combines both fields with the 31 multiplier, covering the same fields that equals
        // compares.
        result = 31 * result + useSpacing.hashCode()
        return result
    }
}
