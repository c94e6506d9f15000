/*
 * Binds month padding to a padded property: ZERO passes 2 then null, SPACE passes 1 then 2, and
 * any other padding 1 then null. Equality uses padding only.
 */
package text.format

import property.binding.PaddedProperty

class PaddedMonthFormat(val padding: Padding) : PaddedProperty<PaddedField>(
    PaddedFieldProperties.paddedMonth,
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null
) {

    override fun equals(other: Any?): Boolean {
        return other is PaddedMonthFormat && padding == other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
