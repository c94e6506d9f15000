/*
 * Binds hour padding to TimeProperties.accessor: ZERO passes 2 then null, SPACE passes 1 then 2,
 * and any other padding 1 then null. Equality uses padding only.
 */
package text.format

import property.binding.PaddedProperty

class PaddedHourFormat(val padding: Padding) : PaddedProperty<TimeField>(
    TimeProperties.accessor,
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null
) {

    override fun equals(other: Any?): Boolean {
        return other is PaddedHourFormat && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
